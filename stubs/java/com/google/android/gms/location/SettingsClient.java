// Stand-in for Google Play services' SettingsClient: the settings are met when the device's
// provider for each request's priority is on.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest settingsRequest) {
        for (LocationRequest request : settingsRequest.requests) {
            if (!locationManager.isProviderEnabled(request.provider())) {
                // A plain ApiException here, where the real client gives a ResolvableApiException
                // that can start the settings dialog.
                return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
