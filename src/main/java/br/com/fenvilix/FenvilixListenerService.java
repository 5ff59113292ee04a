package br.com.fenvilix;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Servico que recebe as mensagens de push entregues pelo provedor (acao ACTION_RECEIVE) e passa o
 * payload ao handleMessage da subclasse, numa thread de trabalho. Mensagens sao descartadas
 * enquanto Fenvilix.blockPush estiver ligado.
 */
public abstract class FenvilixListenerService extends IntentService {

    public static final String ACTION_RECEIVE = "br.com.fenvilix.intent.RECEIVE";

    public FenvilixListenerService() {
        super("FenvilixListenerService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        if (Fenvilix.isPushBlocked(this)) {
            Log.i("FenvilixListenerService", "push bloqueada, mensagem descartada");
            return;
        }
        handleMessage(intent.getExtras());
    }

    /**
     * Payload da mensagem recebida.
     */
    protected abstract void handleMessage(Bundle args);
}
