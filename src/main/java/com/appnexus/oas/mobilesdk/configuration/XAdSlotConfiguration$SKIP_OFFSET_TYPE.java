package com.appnexus.oas.mobilesdk.configuration;
