package com.dallevio.constant;

import android.app.Activity;

import br.com.buscape.MainPack.R;

import com.dallevio.util.ActionUtil;

/**
 * Ways to reach a store: each has the label shown before the value and the action a click on the
 * value runs.
 */
public enum ExecuteActionTypeEnum {

    PHONE(R.string.label_acao_telefone) {
        @Override
        public void execute(Activity activity, String value) {
            ActionUtil.makeCall(value, activity);
        }
    },
    EMAIL(R.string.label_acao_email) {
        @Override
        public void execute(Activity activity, String value) {
            ActionUtil.sendEmail(activity, value, "", ActionUtil.getDefaultMailBody(activity));
        }
    },
    URL(R.string.label_acao_site) {
        @Override
        public void execute(Activity activity, String value) {
            ActionUtil.openUrlInBrowser(activity, value);
        }
    };

    private int labelId;

    ExecuteActionTypeEnum(int labelId) {
        this.labelId = labelId;
    }

    public final int getLabelId() {
        return this.labelId;
    }

    public abstract void execute(Activity activity, String value);
}
