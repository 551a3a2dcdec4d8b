package com.solrelio.weblink.driverdistraction;

import com.solrelio.weblink.core.authentication.DeviceIdentity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the driver distraction rules of dd_rules.json: a rule set for each client ID and a
 * "default" set for any other client. In a set, "global" holds the global rules and each other key
 * the rules of one screen session.
 */
public class DDConfigurationManager {

    private static final String RULES_FILE = "dd_rules.json";
    private static final String DEFAULT_SET = "default";
    private static final String GLOBAL_RULES = "global";

    private static DDConfigurationManager s_instance = new DDConfigurationManager();

    private JSONObject m_ruleSets;

    // The rules of the current client, by screen session ID
    private Map<String, ApplicationRules> m_rules;

    public static DDConfigurationManager getInstance() {
        return s_instance;
    }

    /**
     * Loads the rules file and selects the default rule set.
     *
     * @param unused not used
     */
    public void init(String unused) {
        try (InputStream in = DDConfigurationManager.class.getResourceAsStream(RULES_FILE)) {
            m_ruleSets = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            setClientIdentity(null);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load " + RULES_FILE, e);
        }
    }

    /**
     * Selects the rule set of the client, or the default set for a client that has none.
     */
    public void setClientIdentity(DeviceIdentity clientId) {
        JSONObject ruleSet = clientId != null ? m_ruleSets.optJSONObject(clientId.getId()) : null;
        if (ruleSet == null) {
            ruleSet = m_ruleSets.optJSONObject(DEFAULT_SET);
        }
        Map<String, ApplicationRules> rules = new HashMap<String, ApplicationRules>();
        try {
            for (Iterator<String> keys = ruleSet.keys(); keys.hasNext();) {
                String key = keys.next();
                rules.put(key, new ApplicationRules(ruleSet.getJSONArray(key)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Bad rule set in " + RULES_FILE, e);
        }
        m_rules = rules;
    }

    /**
     * @param screenSessionID the screen session, or null for the global rules
     * @return the rules, or null when there are none
     */
    public ApplicationRules getApplicationRules(String screenSessionID) {
        return m_rules.get(screenSessionID == null ? GLOBAL_RULES : screenSessionID);
    }
}
