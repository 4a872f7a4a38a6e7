/*
 * Drives TraficMaps under Robolectric and checks its screen, location handling, buttons, searches
 * and ads through what the activity leaves behind: map state, toasts, dialogs and started intents.
 * Most tests call launch, which sets the activity up, runs the main looper and captures the
 * GoogleMap from the map fragment into the map field. loading instead only creates the activity,
 * so input can arrive before the map is handed over. Fixes go in through the LocationManager
 * shadow via fix, and fix and click idle the main looper afterwards so posted work has run before
 * the asserts. Each launch replaces activity and map, so one test may launch more than once.
 */
package com.brivemex.alirazasyed.GPS;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TraficMapsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests turn providers on or off and push fixes through this manager's shadow; it lives as
     * long as the test, so provider changes carry over between launches in one test.
     */
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
    private TraficMaps activity;
    /**
     * Filled by the getMapAsync callback in launch; it stays null in a test that has only called
     * loading.
     */
    private GoogleMap map;

    /**
     * Grants fine location first when asked to, so that the whole setup (create, start, resume)
     * runs with or without it. The first idle lets the activity's posted start-up work run before
     * the map is fetched; the second lets a posted getMapAsync callback fill map.
     */
    private ActivityController<TraficMaps> launch(boolean permitted) {
        if (permitted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<TraficMaps> controller = Robolectric.buildActivity(TraficMaps.class).setup();
        activity = controller.get();
        idle();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map = googleMap);
        idle();
        return controller;
    }

    /**
     * Runs only create and never idles, so the activity has not been handed its map yet; tests use
     * this for a fix, tap or search that comes while the map is loading.
     */
    private void loading() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(TraficMaps.class).create().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Defaults to the gps provider, the one picked when no provider setting is changed.
     */
    private void fix(double lat, double lng) {
        fix("gps", lat, lng);
    }

    private void fix(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Moves the main looper clock on five seconds before each fix, so two fixes in a row are
        // always at least that far apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Both stamps are taken after the idle, so they match the clock the fix is delivered
        // under.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    /**
     * The target is compared to within 1e-9 degrees and the zoom exactly to 14, the zoom the
     * activity's camera moves must use.
     */
    private void assertCamera(double lat, double lng) {
        assertEquals(lat, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(lng, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(14f, map.getCameraPosition().zoom, 0);
    }

    /**
     * Dismissing the dialog means a later call passes only if a new dialog was shown since,
     * because the latest one would otherwise no longer be showing.
     */
    private static void assertAdShown() {
        android.app.AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad != null && ad.isShowing());
        ad.dismiss();
    }

    /**
     * Picking a place is done by the keyboard's search action on the place box; no idle follows,
     * so navigation() reads only what the action started at once.
     */
    private void search(String text) {
        EditText box = (EditText) activity.findViewById(R.id.place_autocomplete_search_input);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees a newer start or
     * null. An example result is google.navigation:q=Tower%20Bridge&mode=d, with the space
     * encoded.
     */
    private String navigation() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) return null;
        assertEquals("com.google.android.apps.maps", intent.getPackage());
        return intent.getData().toString();
    }

    /**
     * Checks the hidden action bar and FLAG_FULLSCREEN, the search hint, traffic and zoom controls
     * on the map, and gps as the provider when nothing is changed.
     */
    @Test
    public void startShowsTheFullScreenMapWithTraffic() {
        launch(true);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("Set Destination", ((EditText) activity.findViewById(R.id.place_autocomplete_search_input)).getHint());
        assertTrue(map.isTrafficEnabled());
        assertTrue(map.getUiSettings().isZoomControlsEnabled());
        assertEquals("gps", activity.getProvider());
    }

    @Test
    public void startPicksNetworkOrAsksForLocationSettings() {
        // With gps off and network on, network is picked and no dialog tagged Setting is added.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        launch(true);
        assertEquals("network", activity.getProvider());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Setting"));

        // gps is still off from above, so both providers are now off: no provider is picked and
        // the Setting dialog's positive button must open the location settings screen.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        launch(true);
        assertNull(activity.getProvider());
        DialogFragment setting = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Setting");
        ((AlertDialog) setting.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // location settings off: no updates start, even once network comes on
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        fix("network", 10, 20);
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void permissionIsAskedThenGrantedOrDenied() {
        // Without the grant, setup asks for the permission with request code 400.
        launch(false);
        assertEquals(400, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denied result must only toast. The shadow grant below comes before the granted result,
        // so any permission check on that path passes too.
        activity.onRequestPermissionsResult(400, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Stop apps without permission to use location information", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(400, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // One marker after the granted result shows that updates start only then.
        fix(10, 20);
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void isPermissionGrantedOnlyWhenEveryResultIsGranted() {
        // Covers one granted result, one denied, and an empty array, whose length 0 is below the
        // one permission asked for.
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        assertTrue(PermissionUtils.isPermissionGranted(fine, new int[]{PackageManager.PERMISSION_GRANTED}));
        assertFalse(PermissionUtils.isPermissionGranted(fine, new int[]{PackageManager.PERMISSION_DENIED}));
        assertFalse(PermissionUtils.isPermissionGranted(fine, new int[0]));
    }

    @Test
    public void fixesMoveTheOneMarkerAndTheCameraUntilStopped() {
        loading(); // a fix while the map is still loading
        while (shadowOf(locationManager).getLocationUpdateListeners().isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(locationManager).getLocationUpdateListeners().get(0).onLocationChanged(new Location("gps"));

        // Two fixes must leave one marker titled Current Position, moved to the latest fix, with
        // the camera following at zoom 14.
        ActivityController<TraficMaps> controller = launch(true);
        fix(10, 20);
        fix(30, 40);
        assertEquals(1, map.getMarkers().size());
        assertEquals("Current Position", map.getMarkers().get(0).getTitle());
        assertEquals(30, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertCamera(30, 40);

        // Once paused and stopped, a fix must not move the camera. After restart through resume,
        // the same fix must move it, so updates begin again.
        controller.pause().stop();
        fix(50, 60);
        assertCamera(30, 40);
        controller.restart().start().resume();
        idle();
        fix(50, 60);
        assertCamera(50, 60);
    }

    @Test
    public void currentLocationButtonGoesToTheFixOrSaysMapLoading() {
        launch(true);
        // Before any fix the button toasts " Map Loading", leading space included.
        click(R.id.currrentloc);
        assertEquals(" Map Loading", ShadowToast.getTextOfLatestToast());

        fix(10, 20);
        // The camera is first moved away to (0, 0) at zoom 3, so the assert proves the button
        // brought it back to the fix.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 3));
        click(R.id.currrentloc);
        assertCamera(10, 20);
    }

    @Test
    public void mapTypeButtonsSetTheTypeAndMarkTheTappedOne() {
        loading();
        activity.findViewById(R.id.normal).performClick(); // the map is still loading
        launch(true);
        // Each tap must set its map type, give that button's background a color filter and clear
        // the filter from the button tapped before it; the order normal, hybrid, terrain,
        // satellite checks each neighbouring pair.
        int[][] buttons = {{R.id.normal, GoogleMap.MAP_TYPE_NORMAL}, {R.id.hyb, GoogleMap.MAP_TYPE_HYBRID},
                {R.id.terrain, GoogleMap.MAP_TYPE_TERRAIN}, {R.id.satelite, GoogleMap.MAP_TYPE_SATELLITE}};
        View before = null;
        for (int[] button : buttons) {
            click(button[0]);
            assertEquals(button[1], map.getMapType());
            assertNotNull(activity.findViewById(button[0]).getBackground().getColorFilter());
            if (before != null) assertNull(before.getBackground().getColorFilter());
            before = activity.findViewById(button[0]);
        }
        assertAdShown(); // terrain
    }

    @Test
    public void travelModesTintTheirIconAndReachTheNavigation() {
        launch(true);
        // Each pair of icon, toast name and URI mode letter shares an index, for example walking
        // with Walking and w.
        int[] icons = {R.id.driving, R.id.walking, R.id.cycle};
        String[] names = {"Driving", "Walking", "Cycling"}, modes = {"d", "w", "b"};
        for (int i = 0; i < icons.length; i++) {
            click(icons[i]);
            // Only the first tap, driving, is expected to put up an ad.
            if (i == 0) assertAdShown();
            assertEquals(names[i] + " mode is selected", ShadowToast.getTextOfLatestToast());
            for (int icon : icons) {
                // The tapped icon must carry color_one and the other two color_two, each as a
                // MULTIPLY filter.
                int color = ContextCompat.getColor(activity, icon == icons[i] ? R.color.color_one : R.color.color_two);
                assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY), ((ImageView) activity.findViewById(icon)).getColorFilter());
            }
            search("Tower Bridge");
            // Each search must carry the mode just tapped, so the mode stays selected until the
            // next tap.
            assertEquals("google.navigation:q=Tower%20Bridge&mode=" + modes[i], navigation());
        }
    }

    @Test
    public void placeSearchNavigatesWithTheModeOnlyOnceTheMapIsReady() {
        loading();
        // A search before the map is ready must start nothing.
        search("Tower Bridge");
        assertNull(navigation());

        launch(true);
        search("Tower Bridge");
        // Without a mode tap, navigation uses driving mode, d.
        assertEquals("google.navigation:q=Tower%20Bridge&mode=d", navigation());
    }

    @Test
    public void voiceSearchListsThePhrasesAndNavigatesToThePickedOne() {
        launch(true);
        click(R.id.voiceSearch);
        Intent speech = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // Speech recognition must be started for a result, with request code 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Big Ben", "Tower Bridge")));

        // Hands the activity the recognizer's result for that start, as onActivityResult would
        // receive it.
        shadowOf(activity).receiveResult(speech, TraficMaps.RESULT_OK, heard);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the list of heard phrases must close it without starting navigation.
        choices.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(choices.isShowing());
        assertNull(navigation());

        shadowOf(activity).receiveResult(speech, TraficMaps.RESULT_OK, heard);
        choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the list is the second phrase, Tower Bridge, so navigation goes there in the
        // default driving mode.
        choices.getListView().performItemClick(null, 1, 1);
        assertEquals("google.navigation:q=Tower%20Bridge&mode=d", navigation());
    }

    @Test
    public void voiceSearchWithoutARecognizerSaysSo() {
        launch(true);
        // With activity checking on, a start that no installed activity resolves throws, as it
        // does on a device without a recognizer; the activity must catch that and toast.
        shadowOf(app).checkActivities(true);
        click(R.id.voiceSearch);
        assertEquals("Error initializing speech to text engine.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenTogglesTheTopBarAndShowsAnAd() {
        launch(true);
        // Each tap flips the top bar, first to GONE and then back to VISIBLE, and must show an ad;
        // assertAdShown dismisses the first, so the second check needs a new dialog.
        click(R.id.fullscreen);
        assertEquals(View.GONE, activity.findViewById(R.id.toplayout).getVisibility());
        assertAdShown();
        click(R.id.fullscreen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toplayout).getVisibility());
        assertAdShown();
    }

    @Test
    public void dancerShowsAnAd() {
        launch(true);
        click(R.id.dancer);
        assertAdShown();
    }

    @Test
    public void bottomNavigationOpensNearbyAndMenu() {
        launch(true);
        // With activity checking on, these starts would throw unless Nearby and menuItem resolve
        // from the manifest.
        shadowOf(app).checkActivities(true);
        click(R.id.Nearby);
        assertEquals(Nearby.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.Menu);
        assertEquals(menuItem.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
