window.WebLinkAnalytics = {
    logEvent: function (name, params) {
        WebLinkHostAnalytics.logEvent(name, JSON.stringify(params));
    }
};
