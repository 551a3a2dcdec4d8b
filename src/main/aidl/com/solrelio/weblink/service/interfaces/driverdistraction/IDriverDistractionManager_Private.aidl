package com.solrelio.weblink.service.interfaces.driverdistraction;

import com.solrelio.weblink.service.interfaces.driverdistraction.IDriverDistractionNotification;
import com.solrelio.weblink.service.interfaces.driverdistraction.UIRestrictionsParcelable;

interface IDriverDistractionManager_Private {
    int getCurrentRestrictionLevel();

    void registerNotification(IDriverDistractionNotification listener);

    void unregisterNotification(IDriverDistractionNotification listener);

    void setWidgetID(String widgetSessionID, String widgetID);

    String getCurrentScreenId(String screenSessionID);

    UIRestrictionsParcelable getCurrentScreenRestrictions(String screenId);

    UIRestrictionsParcelable getWidgetRestrictions(String screenSessionID, int screenType, String widgetID);

    void setCurrentScreenID(String currentScreenID, String screenType);

    void onConfigUpdate();
}
