package com.solrelio.weblink.driverdistraction;

import android.os.Handler;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.solrelio.mcs.logger.MCSLogger;
import com.solrelio.weblink.core.authentication.DeviceIdentity;
import com.solrelio.weblink.service.interfaces.driverdistraction.IDriverDistractionManager_Private;
import com.solrelio.weblink.service.interfaces.driverdistraction.IDriverDistractionNotification;
import com.solrelio.weblink.service.interfaces.driverdistraction.UIRestrictionsParcelable;
import com.solrelio.weblinkkenwood.service.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton behind the driver distraction binder interface. It holds the current
 * restriction level and the remote listeners that are told when the level changes.
 */
public class DriverDistractionManager_Private extends IDriverDistractionManager_Private.Stub {

    // The static instance
    protected static DriverDistractionManager_Private s_instance = new DriverDistractionManager_Private();

    // The TAG
    private final String TAG = "DriverDistractionManager_Private";

    private Handler m_handler;

    private DDConfigurationManager m_configManager;

    // The list of remote callbacks, used for notifying the client of driver
    // distraction information change
    private RemoteCallbackList<IDriverDistractionNotification> m_notifications;
    // Mapping of ID to control ID
    private Map<String, String> m_widgetIDs = new HashMap<String, String>();

    // The current restriction level
    private int m_currentRestrictionLevel;

    /**
     * Class constructor
     */
    protected DriverDistractionManager_Private() {
        // Init members
        m_configManager = DDConfigurationManager.getInstance();
        m_configManager.init("unused");

        // Handler() takes the looper of the thread that first loads this class. That thread must
        // have a looper, or construction throws.
        m_handler = new Handler();

        m_notifications = new RemoteCallbackList<IDriverDistractionNotification>();

        // Init the current restriction level (no restrictions)
        m_currentRestrictionLevel = 0;
    }

    /**
     * @return the instance
     */
    public static DriverDistractionManager_Private getInstance() {
        return s_instance;
    }
    
    public void onClientConnected(DeviceIdentity clientId) {
        m_configManager.setClientIdentity(clientId);
    }
    
    
    /**
     * Method used for changing the current restriction level.
     * Listeners are notified whenever the level changes.
     * 
     * @param newLevel the new restriction level
     * @param sendNotification unused
     */
    public void setRestrictionLevel(int newLevel, boolean sendNotification) {

        // The level is compared before it is stored, so only a real change is broadcast.
        // sendNotification is never consulted.
        boolean levelChanged = m_currentRestrictionLevel != newLevel;
        // set the new value
        m_currentRestrictionLevel = newLevel;

        if(levelChanged) {
            // The broadcast runs later on the handler thread and tells the level set here, so two
            // quick changes are both reported.
            m_handler.post(new Runnable() {
                @Override
                public void run() {
                    // notify listeners
                    int nCount = Utils.beginBroadcastToRemoteCallbackList(m_notifications);
                    // The finish helper is called only when the begin helper reported at least one
                    // listener.
                    boolean called = nCount > 0;
                    // Listeners are walked from the last index down to zero. A RemoteException
                    // from one listener is logged, and the rest are still notified.
                    while (nCount > 0) {
                        nCount--;
                        try {
                            m_notifications.getBroadcastItem(nCount).onRestrictionLevelChanged(
                                    newLevel);
                        } catch (RemoteException e) {
                            MCSLogger.log("setRestrictionLevel", "Exception", e);
                        }
                    }
                    if (called) {
                        Utils.finishBroadcastToRemoteCallbackList(m_notifications);
                    }
                }
            });
        }
    }

    @Override
    public int getCurrentRestrictionLevel() throws RemoteException {
        return m_currentRestrictionLevel;
    }

    @Override
    public void registerNotification(IDriverDistractionNotification listener) throws RemoteException {
        // RemoteCallbackList drops a listener when its process dies, so no cleanup is needed for
        // dead clients.
        m_notifications.register(listener);
    }

    @Override
    public void unregisterNotification(IDriverDistractionNotification listener)
            throws RemoteException {
        m_notifications.unregister(listener);
    }

    @Override
    public void setWidgetID(String widgetSessionID, String widgetID) throws RemoteException {
        m_widgetIDs.put(widgetSessionID, widgetID);
    }

    /**
     * Not supported.
     * 
     * @param screenSessionID
     * @return always null
     */
    @Override
    public String getCurrentScreenId(String screenSessionID) throws RemoteException {
        return null;
    }

    @Override
    public UIRestrictionsParcelable getCurrentScreenRestrictions(String screenId)
            throws RemoteException {

        MCSLogger.log(MCSLogger.eDebug, TAG, "getCurrentScreenRestrictions");
        // request screen restrictions from the manager
        UIRestrictionsParcelable screenRestrictions = getWidgetRestrictions(screenId, 0, null);

        if (screenRestrictions == null) {
            MCSLogger.log(MCSLogger.eDebug, TAG,
                    "Fail to get widget restrictions, use UIR_NO_RESTRICTIONS flag");
            // Callers never get null here. Flag 0 is the value logged as UIR_NO_RESTRICTIONS.
            screenRestrictions = new UIRestrictionsParcelable();
            screenRestrictions.addRestrictionFlag(0);
        }

        return screenRestrictions;
    }

    /**
     * Returns the restrictions for a widget at the current level by comparing the best global rule
     * with the best rule for the given screen session. The higher score wins, and equal scores
     * merge both rules. With no screen match, the global rule's restrictions are used, or the
     * flag-0 default if there are none.
     */
    @Override
    public UIRestrictionsParcelable
            getWidgetRestrictions(String screenSessionID, int screenType, String widgetID)
                    throws RemoteException {
        // Find the widget descriptor
        String strNewWidgetID = m_widgetIDs.get(widgetID);
        if (strNewWidgetID != null) {
            // there is mapping from this widget ID to another one, use the new one
            widgetID = strNewWidgetID;
        }

        ApplicationRules.RestrictionRuleMatch globalMatch = null;
        ApplicationRules.RestrictionRuleMatch currentMatch = null;
        // Rules fetched with a null session act as the global set here.
        ApplicationRules rules = m_configManager.getApplicationRules(null);

        if (rules != null) {
            // Get the global best match
            globalMatch = rules.findBestRestrictionRuleMatch(m_currentRestrictionLevel, null,
                    screenType, widgetID);
        }

        // Screen-specific rules are only looked up for a non-empty session ID. Otherwise only the
        // global match counts.
        if (screenSessionID != null && !screenSessionID.isEmpty()) {
            
            ApplicationRules screenRules = m_configManager.getApplicationRules(screenSessionID);

            if (screenRules != null) {
                // Get the best match for this screen
                currentMatch = screenRules.findBestRestrictionRuleMatch(m_currentRestrictionLevel,
                        null, screenType, widgetID);

                if (currentMatch != null) {
                    // There is a best match that is belonging to the current
                    // screen
                    if (globalMatch == null) {
                        // There is no global best match in the configuration so
                        // return this one
                        return currentMatch.getMatchingRule().getRestrictions();
                    } else if (currentMatch.getMatchingScore() == globalMatch.getMatchingScore()) {
                        // Global best match has the same score as the current
                        // screen one. Merge both rules
                        UIRestrictionsParcelable retValue = new UIRestrictionsParcelable(
                                currentMatch.getMatchingRule().getRestrictions());
                        // On equal scores, the result starts from the screen rule's restrictions
                        // and adds the global rule's flags, so both rules apply.
                        retValue.addRestrictionFlag(
                                globalMatch.getMatchingRule().getRestrictions()
                                        .getRestrictionFlags());
                        return retValue;
                    } else if (currentMatch.getMatchingScore() > globalMatch.getMatchingScore()) {
                        // Global best match has scored lower then the current screen one so return
                        // this one
                        return currentMatch.getMatchingRule().getRestrictions();
                    } else {
                        // Global best match has scored higher then the current screen one so
                        // return it
                        return globalMatch.getMatchingRule().getRestrictions();
                    }
                }
            }
        }
        
        // make sure our return value is not NULL
        UIRestrictionsParcelable retValue = new UIRestrictionsParcelable();
        // This default is returned when nothing matches or the global rule carries null
        // restrictions.
        retValue.addRestrictionFlag(0);

        // either this is a global widget or there are no widget specific rules
        if (globalMatch != null) {
            UIRestrictionsParcelable tmp = globalMatch.getMatchingRule().getRestrictions();
            if (tmp != null) {
                retValue = tmp;
            }
        }
        MCSLogger.log(MCSLogger.eDebug, TAG, "No restrictions for this widget, use UIR_NO_RESTRICTIONS flag");
        return retValue;
    }

    @Override
    public void setCurrentScreenID(String currentScreenID, String screenType) throws RemoteException {
        //Lets ignore this for the moment
    }

    @Override
    public void onConfigUpdate() throws RemoteException {
    }
    
}
