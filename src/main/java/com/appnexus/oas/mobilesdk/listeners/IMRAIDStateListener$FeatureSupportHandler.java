package com.appnexus.oas.mobilesdk.listeners;
