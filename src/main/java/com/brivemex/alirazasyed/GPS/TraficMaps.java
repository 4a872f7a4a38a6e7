/*
 * Shows a full-screen Google map with live traffic, follows the device's position, and hands a
 * chosen destination to the Google Maps app as a navigation intent. onCreate picks a location
 * provider from the enabled system providers, wires the buttons, and asks for fine-location
 * permission on API 21 and up. It also loads the map asynchronously. The fused location client
 * then feeds mCurrentLocation and a single "Current Position" marker once the map exists.
 * Destinations come from the place autocomplete fragment or from speech recognition, and both
 * paths build the same google.navigation URI with the travel mode in mode. Updates stop in onStop
 * and are requested again in onRestart, and interstitial ads are loaded by several taps and shown
 * as soon as one finishes loading.
 */
package com.brivemex.alirazasyed.GPS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

/**
 * Activity that also acts as the click listener for the four map-type layouts, which share
 * onClick(View).
 */
public class TraficMaps extends AppCompatActivity implements View.OnClickListener {
    /**
     * Travel mode for the navigation intent: "d", "w" or "b", set by the three mode buttons. It
     * starts as "d", driving, which Google Maps also takes when no mode is given.
     */
    String mode = "d";
    /**
     * Either "gps" or "network", chosen in onCreate. It stays null when neither system provider is
     * enabled, and initGoogleMapLocation reads it inside a try block for that reason.
     */
    private String provider;
    /**
     * Set only in onMapReady. Location fixes, place picks and taps can arrive before that, so each
     * use either checks it for null or, in moveToCurrentLocation, relies on the catch block.
     */
    private GoogleMap mMap;
    /**
     * The map-type layout that is currently highlighted. It is null until the first map-type tap,
     * and onClick resets its background before moving the highlight.
     */
    RelativeLayout icon;
    private TextView mTextMessage;
    /**
     * Latest fix from the fused client, overwritten by each location result. It is null until the
     * first result arrives.
     */
    private Location mCurrentLocation;
    /**
     * Each initGoogleMapLocation call creates a new callback, and onStop removes updates with
     * whichever one was created last.
     */
    private LocationCallback mLocationCallback;
    /**
     * Request code for the speech recognizer. onActivityResult acts only on results that carry
     * this code together with RESULT_OK.
     */
    protected final static int REQUEST_OK = 1;
    /**
     * Whether the GPS and network system providers were enabled when onCreate ran. These flags are
     * read only there to choose the provider string.
     */
    private boolean isGPSLocation;
    private boolean isNetworkLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    /**
     * The single position marker. Each new fix removes it before adding a replacement, so the map
     * never shows more than one.
     */
    Marker marker;
    Marker markerDes;
    private static final String TAG = "Mapshow";
    /**
     * Phrase last picked from the speech results dialog.
     */
    String place_search;
    /**
     * Name of the place last picked in the autocomplete fragment. The name goes into the
     * navigation URI, not the coordinates.
     */
    String routePlaceName;
    InterstitialAd interstitial;
    /**
     * Built once and reused for the banner and for every interstitial load.
     */
    AdRequest adRequest;
    ImageView imageView;
    View mapView;
    private AdView mAdView;
    public String getProvider() {
        return provider;
    }
    public void setProvider(String provider) {
        this.provider = provider;
    }
    public String getMode() {
        return mode;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The system providers are checked here only to choose the provider string and, when none
        // is on, to show the settings dialog. The fused client does the actual locating.
        LocationManager lm = (LocationManager)getSystemService(LOCATION_SERVICE);
        if(lm != null)
        {
            isGPSLocation = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkLocation = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Log.e("gps, network", isGPSLocation + "," + isNetworkLocation);
        }
        // GPS is preferred when both providers are enabled. With neither enabled, provider stays
        // null and the settings dialog from PermissionUtils is shown instead.
        if( isGPSLocation)
        {
            setProvider("gps");
        }
        else
        {
            if(isNetworkLocation) { setProvider("network"); }
            else { DialogFragment settingDialog = PermissionUtils.LocationSettingDialog.newInstance();
                settingDialog.show( getSupportFragmentManager(), "Setting"); }
        }
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mTextMessage = findViewById(R.id.message);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The text field inside the place autocomplete fragment, looked up so its hint can be
        // replaced.
        EditText editText = findViewById(R.id.place_autocomplete_search_input);
        editText.setHint("Set Destination");
        provider=getProvider();

        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ImageView fullscreenView=findViewById(R.id.fullscreen);
        final RelativeLayout normalLayout=findViewById(R.id.normal);
        final RelativeLayout hybLayout=findViewById(R.id.hyb);
        final RelativeLayout terrainLayout=findViewById(R.id.terrain);
        final RelativeLayout sateliteLayout=findViewById(R.id.satelite);
        ImageView currentLocView=findViewById(R.id.currrentloc);
        final ImageView dancerView=findViewById(R.id.dancer);
        final ImageView driving=findViewById(R.id.driving);
        final ImageView cycling=findViewById(R.id.cycle);
        final ImageView walking=findViewById(R.id.walking);

        // All four layouts route to onClick(View), which switches on the view id.
        normalLayout.setOnClickListener(this);
        hybLayout.setOnClickListener(this);
        terrainLayout.setOnClickListener(this);
        sateliteLayout.setOnClickListener(this);

        // Every loadAd call below re-requests the interstitial, and this listener shows it as soon
        // as it loads. The ad therefore appears shortly after the tap that triggered the load.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        final RelativeLayout topLayout=findViewById(R.id.toplayout);
        // Toggles the top layout between visible and gone, then loads an interstitial.
        fullscreenView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if(topLayout.getVisibility()==View.VISIBLE)
                    topLayout.setVisibility(View.GONE);
                else
                    topLayout.setVisibility(View.VISIBLE);
                interstitial.loadAd(adRequest);
            }
        });
        // Each mode button tints its own icon with color_one and the other two with color_two,
        // then stores the mode letter read by both navigation paths. Only the driving button also
        // loads an interstitial.
        driving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitial.loadAd(adRequest);
                driving.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_one), android.graphics.PorterDuff.Mode.MULTIPLY);
                cycling.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_two), android.graphics.PorterDuff.Mode.MULTIPLY);
                walking.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_two), android.graphics.PorterDuff.Mode.MULTIPLY);
                setMode( "d" );
                Toast.makeText(TraficMaps.this, "Driving mode is selected", Toast.LENGTH_SHORT).show();
            }
        });
        walking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycling.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_two), android.graphics.PorterDuff.Mode.MULTIPLY);
                walking.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_one), android.graphics.PorterDuff.Mode.MULTIPLY);
                driving.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_two), android.graphics.PorterDuff.Mode.MULTIPLY);
                setMode("w");
                Toast.makeText(TraficMaps.this, "Walking mode is selected", Toast.LENGTH_SHORT).show();
            }
        });
        cycling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycling.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_one), android.graphics.PorterDuff.Mode.MULTIPLY);
                walking.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_two), android.graphics.PorterDuff.Mode.MULTIPLY);
                driving.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_two), android.graphics.PorterDuff.Mode.MULTIPLY);
                setMode("b");
                Toast.makeText(TraficMaps.this, "Cycling mode is selected", Toast.LENGTH_SHORT).show(); }
        });
        ImageView voiceSearch= findViewById(R.id.voiceSearch);
        // Starts free-form speech recognition in US English. The phrases come back in
        // onActivityResult under REQUEST_OK, and the catch covers a device with no activity that
        // handles the recognizer intent.
        voiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en-US");
                try {
                    startActivityForResult(intent,REQUEST_OK);
                }catch (Exception e){
                    Toast.makeText(TraficMaps.this, "Error initializing speech to text engine.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // This view only loads an interstitial.
        dancerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitial.loadAd(adRequest);
            }
        });

        // On API 21 and up, location setup waits for the runtime permission check. On older
        // versions it starts directly.
        if (Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
            checkMyPermissionLocation();
        }else{
            initGoogleMapLocation();
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapView=mapFragment.getView();
        // Zoom controls and the traffic layer are turned on once the map is ready. Until then mMap
        // stays null.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                TraficMaps.this.mMap = googleMap;
                mMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.setTrafficEnabled(true);
            }
        });
        // Places
        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        // Picks made before the map is ready are dropped. Otherwise the place name and the current
        // mode start Google Maps navigation, and the picked coordinates are not used.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                if ( mMap == null) return;
                routePlaceName=place.getName().toString();
                LatLng latLng = place.getLatLng();
                // Uri.encode escapes the name, so a place named "Central Park" picked in walking
                // mode gives google.navigation:q=Central%20Park&mode=w.
                Uri gmmIntentUri = Uri.parse("google.navigation:q="+ Uri.encode(routePlaceName)+"&mode="+ getMode());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Limiting the intent to the Google Maps package sends it there directly, with no
                // app chooser.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
            @Override
            public void onError(Status status) {
            }
        });
        // Recentres the camera on the last known fix.
        currentLocView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToCurrentLocation();
            }
        });
    }
    /**
     * Bottom navigation handling. The navigation item stays on this screen, while Nearby and Menu
     * each start their own activity. Returning true shows the item as selected, and any other id
     * returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Intent intent;
            switch (item.getItemId()) {
                case R.id.navigation:
                    return true;
                case R.id.Nearby:
                    intent=new Intent(getApplicationContext(),Nearby.class);
                    startActivity(intent);
                    return true;
                case R.id.Menu:
                    intent=new Intent(getApplicationContext(),menuItem.class);
                    startActivity(intent);
                    return true;
            }
            return false;
        }
    };
    private void moveToCurrentLocation() {
        try{
            // The zoom level 14 matches the one used when following location updates. If no fix
            // has arrived yet or the map is not ready, the call throws and the catch shows the
            // toast instead.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()),14.00f);
            mMap.animateCamera(center);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(TraficMaps.this," Map Loading",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Location setup starts only when fine location is already granted. Otherwise PermissionUtils
     * asks for it, and onRequestPermissionsResult continues the setup when the answer arrives
     * under request code 400.
     */
    private void checkMyPermissionLocation(){
        if( ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED ){
            PermissionUtils.requestPermission(this);
        }else{
            initGoogleMapLocation();
        }
    }
    /**
     * Builds the callback that stores each fix and redraws the marker, then builds a request for
     * updates every 5 s and checks the device location settings against it. Updates start only if
     * that check succeeds and permission is still granted. They run on the looper of the thread
     * running the success listener, which is the main thread because the listener is bound to this
     * activity.
     */
    private void initGoogleMapLocation(){
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient mSettingsClient = LocationServices.getSettingsClient(this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // The first location in each batch becomes the current fix.
                mCurrentLocation = locationResult.getLocations().get( 0 );
                if( mCurrentLocation != null )
                {
                    Log.e( "Location(Lat)==", "" +  mCurrentLocation.getLatitude() );
                    Log.e( "Location(Long)==", "" +  mCurrentLocation.getLongitude() );
                }
                // A fix that comes before the map is ready is kept but not drawn.
                if ( mMap == null ) return;
                // Removing the old marker first keeps a single position marker on the map.
                if ( marker != null ) marker.remove();
                LatLng cur_location = new LatLng(mCurrentLocation.getLatitude(),mCurrentLocation.getLongitude());
                MarkerOptions options_cur = new MarkerOptions();
                options_cur.position(cur_location);
                options_cur.title("Current Position");
                marker = mMap.addMarker(options_cur);
                // Each fix animates the camera to zoom 14 around the new marker, so the view keeps
                // following the device even after the user pans away.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 14.0f));
            }
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                boolean flag = locationAvailability.isLocationAvailable();
            }
        };
        mLocationRequest = new LocationRequest();
        // Updates are wanted about every 5000 ms. The fastest interval lets them arrive as often
        // as every 1000 ms when fixes are available sooner.
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(1000);
        try{
            // The "gps" provider asks for high accuracy, and "network" asks for balanced power
            // accuracy. A null provider lands in the catch, and the request keeps its default
            // priority.
            if(provider.equalsIgnoreCase("gps")){
                mLocationRequest.setPriority( LocationRequest.PRIORITY_HIGH_ACCURACY );
            }else{
                mLocationRequest.setPriority( LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY );    }
        }catch(Exception e){ e.printStackTrace(); }
        //定位服務參數
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        //定位狀態確認
        Task<LocationSettingsResponse> mLocationSettingsResponse =
                mSettingsClient.checkLocationSettings(builder.build());
        mLocationSettingsResponse.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                Log.e("Response", "Successful acquisition of location information!!");
                // requestLocationUpdates needs the fine-location grant. Without it this method
                // returns and no updates start.
                if(ActivityCompat.checkSelfPermission(TraficMaps.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mFusedLocationClient.requestLocationUpdates(
                        mLocationRequest,
                        mLocationCallback,
                        Looper.myLooper()
                );
            }
        });
        // A failed settings check is only logged. RESOLUTION_REQUIRED and
        // SETTINGS_CHANGE_UNAVAILABLE each get a message and other codes get nothing. No
        // resolution dialog is shown, so updates stay off until initGoogleMapLocation runs again.
        mLocationSettingsResponse.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.e("onFailure", "Location environment check");
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.e("onFailure", "Check location setting");
                        break;
                }
            }
        });
    }
    /**
     * Handles the speech result by listing the recognizer's candidate phrases in a single-choice
     * dialog. Tapping a phrase starts navigation to it, and cancel only dismisses. Any other
     * request code, or a cancelled recognition, does nothing after the superclass call.
     */
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_OK && resultCode==RESULT_OK)
        {
            ArrayList<String> thingsYouSaid=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            AlertDialog.Builder dialog=new AlertDialog.Builder(TraficMaps.this);
            dialog.setTitle("Select YOur Choice Place:-");
            final ArrayAdapter<String> adapter=new ArrayAdapter<String>(TraficMaps.this, android.R.layout.select_dialog_singlechoice,thingsYouSaid);
            dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The tapped row's text is the destination passed to mapIntent.
                    place_search=adapter.getItem(which);
                    AlertDialog.Builder builder=new AlertDialog.Builder(TraficMaps.this);
                    builder.setMessage(place_search);
                    mapIntent(place_search);
                }
            });
            dialog.show();
        }
    }
    /**
     * Builds the same kind of URI as the autocomplete path, with the place text encoded. For
     * example, "main street" in cycling mode becomes google.navigation:q=main%20street&mode=b.
     */
    public void mapIntent(String place)
    {
        Uri mapIntentUri = Uri.parse("google.navigation:q="+Uri.encode(place)+"&mode="+ getMode());
        Intent mapint=new Intent(Intent.ACTION_VIEW,mapIntentUri);
        mapint.setPackage("com.google.android.apps.maps");
        startActivity(mapint);
    }
    /**
     * Only request code 400 is handled. A grant starts location setup, while a denial shows a
     * toast and leaves the map without location updates.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch( requestCode ){
            case 400:{
                if( PermissionUtils.isPermissionGranted(
                        new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, grantResults )){
                    initGoogleMapLocation();
                }else{
                    Toast.makeText( this, "Stop apps without permission to use location information", Toast.LENGTH_SHORT ).show();
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Stops updates while the activity is not visible. mFusedLocationClient is still null if setup
     * never ran, for example while the permission request is pending.
     */
    public void onStop() {
        super.onStop();
        if ( mFusedLocationClient != null )
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }
    /**
     * Shows the interstitial only once a load has finished. It is called from the ad listener's
     * onAdLoaded.
     */
    public void displayInterstitial() {
        if(interstitial.isLoaded())
        {
            interstitial.show();
        }
    }
    /**
     * Switches the map type for the four type layouts and moves the highlight to the tapped
     * layout. The previous layout gets back the plain button_pressed background, and the tapped
     * one gets a tinted copy. Only terrain also loads an interstitial.
     */
    @Override
    public void onClick(View v) {
        // A tap before the map is ready is ignored.
        if ( mMap == null ) return;
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // views that use the button_pressed resource.
        Drawable selectedBackground = getResources().getDrawable( R.drawable.button_pressed ).mutate();
        selectedBackground.setColorFilter(Color.parseColor("#22577A"), android.graphics.PorterDuff.Mode.SRC_ATOP);

        switch (v.getId())
        {
            case  R.id.normal:
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // On the first tap there is no earlier highlight to reset, so the tapped layout is
                // only recorded.
                if(icon == null){
                    icon = (RelativeLayout) findViewById(v.getId());
                }
                else{
                    icon.setBackgroundResource(R.drawable.button_pressed);
                    icon = (RelativeLayout) findViewById(v.getId());
                }
                icon.setBackgroundDrawable(selectedBackground);
                break;
            case  R.id.hyb:
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID );
                if(icon == null){
                    icon = (RelativeLayout) findViewById(v.getId());
                }
                else{
                    icon.setBackgroundResource(R.drawable.button_pressed);
                    icon = (RelativeLayout) findViewById(v.getId());
                }
                icon.setBackgroundDrawable(selectedBackground);
                break;
            case  R.id.terrain:
                mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                interstitial.loadAd(adRequest);
                if(icon == null){
                    icon = (RelativeLayout) findViewById(v.getId());
                }
                else{
                    icon.setBackgroundResource(R.drawable.button_pressed);
                    icon = (RelativeLayout) findViewById(v.getId());
                }
                icon.setBackgroundDrawable(selectedBackground);
                break;
            case  R.id.satelite:
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                if(icon == null){
                    icon = (RelativeLayout) findViewById(v.getId());
                }
                else{
                    icon.setBackgroundResource(R.drawable.button_pressed);
                    icon = (RelativeLayout) findViewById(v.getId());
                }
                icon.setBackgroundDrawable(selectedBackground);
                break;
        }
    }
    /**
     * Requests location updates again after onStop removed them. Each restart builds a new
     * callback and location request.
     */
    protected void onRestart ()
    {
        super.onRestart();
        initGoogleMapLocation();
    }
}
