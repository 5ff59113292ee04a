// MRAID 2.0 page side of the SDK: the ad calls window.mraid, which forwards to the XMraidWebView
// JavaScript interface (XMraidJsInterface); the SDK sends state, sizes and events back through the
// mraid.set* and mraid.fire* calls of XMraidConfiguration.
(function () {
    var bridge = window.XMraidWebView, listeners = {}, supported = {};
    var values = {state: "loading", placementType: "inline", viewable: false, orientation: 0,
        expandProperties: {useCustomClose: false, isModal: true}, resizeProperties: {},
        orientationProperties: {}, currentPosition: {}, defaultPosition: {}, maxSize: {}, screenSize: {}};

    function query(properties) {
        var pairs = [];
        for (var name in properties)
            pairs.push(encodeURIComponent(name) + "=" + encodeURIComponent(properties[name]));
        return pairs.join("&");
    }

    function fire(event, args) {
        (listeners[event] || []).slice().forEach(function (listener) { listener.apply(null, args); });
    }

    var mraid = window.mraid = {
        getVersion: function () { return "2.0"; },
        addEventListener: function (event, listener) { (listeners[event] = listeners[event] || []).push(listener); },
        removeEventListener: function (event, listener) {
            listeners[event] = !listener ? [] : (listeners[event] || []).filter(function (l) { return l !== listener; });
        },
        getState: function () { return values.state; },
        isViewable: function () { return values.viewable; },
        supports: function (feature) { return !!supported[feature]; },
        open: function (url) { bridge.open(url); },
        close: function () { bridge.close(); },
        expand: function () { bridge.expand(); },
        resize: function () { bridge.resize(); },
        useCustomClose: function (custom) { mraid.setExpandProperties({useCustomClose: custom}); },
        setExpandProperties: function (properties) {
            for (var name in properties) values.expandProperties[name] = properties[name];
            bridge.setExpandProperties(query(values.expandProperties));
        },
        setResizeProperties: function (properties) {
            values.resizeProperties = properties;
            bridge.setResizeProperties(query(properties));
        },
        setOrientationProperties: function (properties) {
            values.orientationProperties = properties;
            bridge.setOrientationProperties(query(properties));
        },
        storePicture: function (url) { bridge.storePicture(url); },
        createCalendarEvent: function (event) { bridge.createCalendarEntry(JSON.stringify(event)); },
        playVideo: function (url) { bridge.playVideo(url); },

        // called by the SDK
        setState: function (state) { values.state = state; fire("stateChange", [state]); },
        setViewable: function (viewable) { values.viewable = String(viewable) === "true"; fire("viewableChange", [values.viewable]); },
        setSupports: function (feature, value) { supported[feature] = value; },
        fireEvent: function (event) { fire(event, []); },
        fireErrorEvent: function (message, action) { fire("error", [message, action]); },
        fireSizeChangeEvent: function (width, height) { fire("sizeChange", [width, height]); }
    };
    ["PlacementType", "Orientation", "CurrentPosition", "DefaultPosition", "MaxSize", "ScreenSize"].forEach(function (name) {
        var key = name.charAt(0).toLowerCase() + name.slice(1);
        mraid["set" + name] = function (value) { values[key] = value; };
    });
    ["PlacementType", "CurrentPosition", "DefaultPosition", "MaxSize", "ScreenSize",
        "ExpandProperties", "ResizeProperties", "OrientationProperties"].forEach(function (name) {
        var key = name.charAt(0).toLowerCase() + name.slice(1);
        mraid["get" + name] = function () { return values[key]; };
    });
    bridge.mraidLoaded();
})();
