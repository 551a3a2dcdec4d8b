package com.solrelio.weblink.service.interfaces.driverdistraction;

interface IDriverDistractionNotification {
    void onRestrictionLevelChanged(int level);
}
