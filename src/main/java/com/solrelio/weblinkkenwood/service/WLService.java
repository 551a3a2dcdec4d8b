package com.solrelio.weblinkkenwood.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solrelio.weblink.driverdistraction.DriverDistractionManager_Private;
import com.solrelio.weblink.service.interfaces.driverdistraction.IDriverDistractionManager_Private;
import com.solrelio.weblinkkenwood.audio.IWLAudioManager_Private;
import com.solrelio.weblinkkenwood.audio.WLAudioManager_Private;

/**
 * The service that clients bind. The intent's action, the name of an interface, chooses the
 * manager that is handed out.
 */
public class WLService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        if (IDriverDistractionManager_Private.class.getName().equals(action)) {
            return DriverDistractionManager_Private.getInstance();
        }
        if (IWLAudioManager_Private.class.getName().equals(action)) {
            return WLAudioManager_Private.getInstance();
        }
        return null;
    }
}
