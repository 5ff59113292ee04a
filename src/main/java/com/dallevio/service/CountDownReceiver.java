package com.dallevio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Recebe o alarme agendado pelo ScheduleUtil e repassa a mensagem ao CountDownService, que mostra
 * a notificacao.
 */
public class CountDownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, CountDownService.class);
        // The extras carry the message read by ScheduleUtil.getMessage.
        service.putExtras(intent);
        context.startService(service);
    }
}
