package com.dallevio.constant;
