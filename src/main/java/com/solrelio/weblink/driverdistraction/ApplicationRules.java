/*
 * Parses a JSON array of restriction rules and picks the one that best fits a query of level,
 * screen ID, screen type and widget ID. A rule must match the level exactly. Each optional field
 * it names must also match and adds one to its score, while an omitted field matches anything.
 * findBestRestrictionRuleMatch scans the rules in file order and returns the winner together with
 * its score.
 */
package com.solrelio.weblink.driverdistraction;

import com.solrelio.weblink.service.interfaces.driverdistraction.UIRestrictionsParcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of restriction rules, the global ones or those of one screen session.
 */
public class ApplicationRules {

    /**
     * A rule: its level, an optional screen ID, screen type and widget ID, and its restrictions.
     */
    public static class RestrictionRule {
        private final int m_level;
        private final String m_screenID;
        /**
         * A boxed Integer, so null means the rule does not name a screen type.
         */
        private final Integer m_screenType;
        private final String m_widgetID;
        private final UIRestrictionsParcelable m_restrictions = new UIRestrictionsParcelable();

        RestrictionRule(JSONObject rule) throws JSONException {
            m_level = rule.getInt("level");
            // With a null fallback, a missing key leaves the field null, which score treats as
            // matching any value.
            m_screenID = rule.optString("screenID", null);
            m_screenType = rule.has("screenType") ? rule.getInt("screenType") : null;
            m_widgetID = rule.optString("widgetID", null);
            // The flags are ORed into an empty restrictions object, so it holds exactly this
            // rule's flags.
            m_restrictions.addRestrictionFlag(rule.getInt("flags"));
        }

        public UIRestrictionsParcelable getRestrictions() {
            return m_restrictions;
        }

        /**
         * @return how many fields the rule names, or -1 when it does not match
         */
        int score(int level, String screenID, int screenType, String widgetID) {
            // Example: a rule with level 2 and screenID "media" scores 1 for the query (2,
            // "media", 0, "list"). A rule that also names widget "list" scores 2, and any rule
            // with level 1 scores -1.
            if (m_level != level) {
                return -1;
            }
            int score = 0;
            if (m_screenID != null) {
                if (!m_screenID.equals(screenID)) {
                    return -1;
                }
                score++;
            }
            if (m_screenType != null) {
                // The Integer is unboxed for the comparison, so values are compared, not
                // references.
                if (m_screenType != screenType) {
                    return -1;
                }
                score++;
            }
            if (m_widgetID != null) {
                if (!m_widgetID.equals(widgetID)) {
                    return -1;
                }
                score++;
            }
            return score;
        }
    }

    public static class RestrictionRuleMatch {
        private final RestrictionRule m_rule;
        private final int m_score;

        RestrictionRuleMatch(RestrictionRule rule, int score) {
            m_rule = rule;
            m_score = score;
        }

        public RestrictionRule getMatchingRule() {
            return m_rule;
        }

        public int getMatchingScore() {
            return m_score;
        }
    }

    private final List<RestrictionRule> m_rules = new ArrayList<RestrictionRule>();

    ApplicationRules(JSONArray rules) throws JSONException {
        for (int i = 0; i < rules.length(); i++) {
            m_rules.add(new RestrictionRule(rules.getJSONObject(i)));
        }
    }

    /**
     * @return the first match with the highest score, or null
     */
    public RestrictionRuleMatch findBestRestrictionRuleMatch(int level, String screenID,
            int screenType, String widgetID) {
        RestrictionRuleMatch best = null;
        for (RestrictionRule rule : m_rules) {
            int score = rule.score(level, screenID, screenType, widgetID);
            // The strict greater-than keeps the earlier rule when scores tie. A rule naming only
            // the level matches with score 0. An empty list, or one where nothing matches, returns
            // null.
            if (score >= 0 && (best == null || score > best.getMatchingScore())) {
                best = new RestrictionRuleMatch(rule, score);
            }
        }
        return best;
    }
}
