/*
 * Shared field checks for forms built from TextInputLayout wrappers. Each validateX method takes
 * the EditText out of its layout and tests the text. On success it clears the error with hideError
 * and returns true. On failure it calls showError, which tints the field red, sets the layout's
 * error text and returns false, so a check can end with return showError(...). Each check takes an
 * isOptional flag and has an overload with focus fixed to false. Subclasses supply validateAll to
 * run several checks over a form.
 */
package com.dallevio.ui.validator;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import com.dallevio.util.DateFormatUtil;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseValidator {

    /**
     * validatePassword rejects a non-empty required password shorter than this, for example one of
     * 5 characters.
     */
    public static final int MIN_SIZE_PASSWORD = 6;

    /**
     * validateName compares the trimmed text against this, so "Ana Silva" (9 characters) fails and
     * "Ana Souza Lima" passes the length step.
     */
    public static final int MIN_SIZE_NAME = 10;

    public static final int MIN_SIZE_PHONE = 8;

    public static final int MIN_SIZE_DDD = 2;

    public static final int MIN_SIZE_SECURITY_CODE = 3;

    /**
     * Matches day 01–31, month 01–12 and a year from 1900 to 2099, separated by a hyphen, space,
     * slash or dot. isValidDate adds the calendar rules that the pattern cannot express.
     */
    private String DATE_PATTERN = "^(0[1-9]|[12][0-9]|3[01])[- /.](0[1-9]|1[012])[- /.](19|20)\\d{2}$";

    /**
     * Overwritten by every isValidDate call.
     */
    private Matcher matcher;

    /**
     * calendar, TODAY, thisMonth and thisYear are computed once, when the class is initialized, so
     * they keep that moment's values for as long as the class stays loaded.
     */
    public static final Calendar calendar = Calendar.getInstance();

    public static final String TODAY = DateFormatUtil.formatDateToBrazil(calendar);

    public static final int thisMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH counts from 0

    public static final int thisYear = calendar.get(Calendar.YEAR);

    /**
     * Only a non-optional field is tested for blank text, and the tag resource id names the field
     * inside the required-field message. An optional field always passes and has any earlier error
     * cleared.
     */
    public boolean isNotNullAndNotEmpty(TextInputLayout textInputLayout, boolean focus, Activity activity, boolean isOptional, int tag) {
        EditText editText = getEditTextIntoTextInputLayout(textInputLayout);

        if (!isOptional && isNullOrEmpty(editText)) {
            return showError(textInputLayout, focus, activity, activity.getResources()
                    .getString(R.string.validacao_campo_obrigatorio,
                            activity.getResources().getString(tag)));
        }

        /*
         * Retirando o erro, caso o mesmo nao exista
         */
        hideError(textInputLayout, activity);
        return true;
    }

    public boolean isNotNullAndNotEmpty(TextInputLayout textInputLayout, Activity activity, boolean isOptional, int tag) {
        return isNotNullAndNotEmpty(textInputLayout, false, activity, isOptional, tag);
    }

    /**
     * For a required password, an empty value gets the required-field message and a value shorter
     * than MIN_SIZE_PASSWORD gets the invalid-password message. An optional password is not
     * checked at all.
     */
    public boolean validatePassword(TextInputLayout textInputLayout, boolean focus, Activity activity, boolean isOptional) {

        EditText editText = getEditTextIntoTextInputLayout(textInputLayout);

        if (!isOptional) {
            if (isNullOrEmpty(editText)) {
                return showError(textInputLayout, focus, activity, activity.getResources()
                        .getString(R.string.validacao_campo_obrigatorio,
                                activity.getResources().getString(R.string.senha)));
            } else if (editText.getText().toString().length() < MIN_SIZE_PASSWORD) {
                return showError(textInputLayout, focus, activity, R.string.validacao_senha_invalido);
            }
        }
        /*
         * Retirando o erro, caso o mesmo nao exista
         */
        hideError(textInputLayout, activity);
        return true;
    }

    public boolean validatePassword(TextInputLayout textInputLayout, Activity activity, boolean isOptional) {
        return validatePassword(textInputLayout, false, activity, isOptional);
    }

    /**
     * Here isOptional does not skip the tests. It is passed to showError, which then clears the
     * error instead of showing it, so an optional invalid name still returns false without a
     * message.
     */
    public boolean validateName(TextInputLayout textInputLayout, boolean focus, Activity activity, boolean isOptional) {

        EditText editText = getEditTextIntoTextInputLayout(textInputLayout);

        if ((isNullOrEmpty(editText))) {
            return showError(textInputLayout, focus, activity,
                    activity.getResources().getString(R.string.validacao_campo_obrigatorio,
                            activity.getResources().getString(R.string.nome)), isOptional);
        } else if (editText.getText().toString().trim().length() < MIN_SIZE_NAME) {
            return showError(textInputLayout, activity, R.string.validacao_nome_invalido, isOptional);
        } else if (editText.getText().toString().trim().contains(" ")) {

        } else {
            // Reached when the trimmed text is long enough but has no space, for example
            // "Maximiliano" (11 characters). Text with an inner space falls through to return
            // true.
            return showError(textInputLayout, activity, R.string.validacao_nome_incompleto, isOptional);
        }

        return true;
    }

    public boolean validateName(TextInputLayout textInputLayout, Activity activity, boolean isOptional) {
        return validateName(textInputLayout, false, activity, isOptional);
    }

    /**
     * A required phone is checked for blank text first and then by PhoneValidator. The tag picks
     * both the label in the required-field message and which of the two invalid messages is shown.
     */
    public boolean validatePhone(TextInputLayout textInputLayout, boolean focus, Activity activity, boolean isOptional, int tag) {
        EditText editText = getEditTextIntoTextInputLayout(textInputLayout);

        if (!isOptional) {
            if (isNullOrEmpty(editText)) {
                return showError(textInputLayout, focus, activity, activity.getResources()
                        .getString(R.string.validacao_campo_obrigatorio,
                                activity.getResources().getString(tag)));
            } else if (!new PhoneValidator().validate(editText)) {
                return showError(textInputLayout, focus, activity, (tag == R.string.celular ?
                        R.string.validacao_celular_invalido : R.string.validacao_telefone_invalido));
            }
        }

        /*
         * Retirando o erro, caso o mesmo nao exista
         */
        hideError(textInputLayout, activity);
        return true;
    }

    public boolean validatePhone(TextInputLayout textInputLayout, Activity activity, boolean isOptional, int tag) {
        return validatePhone(textInputLayout, false, activity, isOptional, tag);
    }

    /**
     * An optional value passes without any check. Otherwise, whitespace and dots are removed
     * before validaCPF sees the text, so groups typed with dots or spaces between them reach it as
     * one run of digits, while hyphens are kept.
     */
    public boolean validateCPF(TextInputLayout textInputLayout, boolean focus, Activity activity, boolean isOptional) {
        EditText editText = getEditTextIntoTextInputLayout(textInputLayout);
        String cpf = editText.getText().toString();

        if (isOptional || CpfValidator.validaCPF(cpf.replaceAll("\\s+|\\.",""))) {
            hideError(textInputLayout, activity);
            return true;
        } else {
            return showError(textInputLayout, focus, activity, R.string.validacao_cpf_invalido);
        }

    }

    public boolean validateCPF(TextInputLayout textInputLayout, Activity activity, boolean isOptional) {
        return validateCPF(textInputLayout, false, activity, isOptional);
    }

    /**
     * Returns false without any message when the layout is null or holds no EditText. Otherwise a
     * required CEP is checked for blank text and then by CepValidator, and an optional one is
     * accepted unchecked.
     */
    public boolean validateCEP(TextInputLayout textInputLayout, boolean focus, Activity activity, boolean isOptional) {

        boolean isValid = false;

        if (textInputLayout != null) {
            EditText field = getEditTextIntoTextInputLayout(textInputLayout);
            if (field != null) {

                if (!isOptional) {
                    if (isNullOrEmpty(field)) {
                        return showError(textInputLayout, focus, activity, activity.getResources()
                                .getString(R.string.validacao_campo_obrigatorio,
                                        activity.getResources().getString(R.string.cep)));
                    } else if (!new CepValidator().validate(field)) {
                        return showError(textInputLayout, focus, activity, R.string.validacao_cep_invalido);
                    }
                }
                hideError(textInputLayout, activity);
                isValid = true;
            }
        }

        return isValid;
    }

    public boolean validateCEP(TextInputLayout textInputLayout, Activity activity, boolean isOptional) {
        return validateCEP(textInputLayout, false, activity, isOptional);
    }

    /**
     * This check does no blank test of its own. A required field passes only if EmailValidator
     * accepts the EditText, and an optional field always passes.
     */
    public boolean validateEmail(TextInputLayout textInputLayout, boolean focus, Activity activity, boolean isOptional) {
        EditText editText = getEditTextIntoTextInputLayout(textInputLayout);

        if (isOptional || new EmailValidator().validate(editText)) {
            hideError(textInputLayout, activity);
            return true;
        } else {
            return showError(textInputLayout, focus, activity, R.string.validacao_email_invalido);
        }
    }

    public boolean validateEmail(TextInputLayout textInputLayout, Activity activity, boolean isOptional) {
        return validateEmail(textInputLayout, false, activity, isOptional);
    }

    /**
     * A required date fails when it is blank, when its text equals TODAY exactly, or when
     * isValidDate rejects it. Both failure calls pass isOptional false, so the message is not
     * suppressed.
     */
    public boolean validateBirthDate(TextInputLayout textInputLayout, boolean focus, Activity activity, boolean isOptional) {

        EditText editText = getEditTextIntoTextInputLayout(textInputLayout);
        if (!isOptional) {
            if (isNullOrEmpty(editText)) {
                return showError(textInputLayout, focus, activity, activity.getResources()
                        .getString(R.string.validacao_campo_obrigatorio,
                                activity.getResources().getString(R.string.data_de_nascimento)), false);

            } else if (editText.getText().toString().equals(TODAY) || !isValidDate(editText.getText().toString())) {
                return showError(textInputLayout, activity, R.string.validacao_data_nascimento_invalido, false);
            }
        }

        hideError(textInputLayout, activity);

        return true;

    }

    public boolean validateBirthDate(TextInputLayout textInputLayout, Activity activity, boolean isOptional) {
        return validateBirthDate(textInputLayout, false, activity, isOptional);
    }

    public abstract boolean validateAll(Activity activity, boolean focus, TextInputLayout... textInputLayout);

    /**
     * The pattern fixes the shape of the text, and the steps below reject future dates, day 31 in
     * 30-day months and impossible February days. A string that fails the pattern, or whose year
     * is after thisYear, returns false. The year is read from the last four characters, which the
     * pattern guarantees are digits.
     */
    public boolean isValidDate(String dateToValidate) {

        boolean isValidDate = false;

        matcher = Pattern.compile(DATE_PATTERN).matcher(dateToValidate);

        if (matcher.matches()) {
            String dia = matcher.group(1);
            String mes = matcher.group(2);
            int ano = Integer.parseInt(dateToValidate.substring(dateToValidate.length() - 4));

            if (!(Integer.parseInt(mes) > 12) && ano <= thisYear) {
                isValidDate = true;

                // A date later than the calendar captured at class initialization is rejected,
                // even when its year equals thisYear.
                if (DateFormatUtil.parseCalendar(dateToValidate, "dd/MM/yyyy").after(calendar)) {
                    return false;
                } else if (dia.equals("31") && (mes.equals("4") || mes.equals("6") || mes.equals("9") ||
                        mes.equals("11") || mes.equals("04") || mes.equals("06") ||
                        mes.equals("09"))) {
                    // Dates such as 31/04/2010, 31/06/2010, 31/09/2010 and 31/11/2010 end here.
                    return false;
                } else if (mes.equals("2") || mes.equals("02")) {
                    // Ano Bissexto
                    if (ano % 4 == 0 && (ano % 100 != 0 || ano % 400 == 0)) {
                        // In February, day 29 is accepted only when ano is a leap year. Days 30
                        // and 31 are always rejected.
                        if (dia.equals("30") || dia.equals("31")) {
                            isValidDate = false;
                        } else {
                            isValidDate = true;
                        }
                    } else {
                        // Non-leap year: 29/02/1900 ends here, because 1900 is divisible by 100
                        // but not by 400. 29/02/2000 took the branch above, since 2000 % 400 == 0.
                        if (dia.equals("29") || dia.equals("30") || dia.equals("31")) {
                            isValidDate = false;
                        } else {
                            isValidDate = true;
                        }
                    }
                } else {
                    isValidDate = true;
                }
            }
        }

        return isValidDate;

    }


    /**
     * Always returns false, so callers can write return showError(...). When isOptional is set,
     * the error is cleared instead of shown. Otherwise the field takes focus if asked, its
     * background is tinted with R.color.red, and the layout shows errorMessage. A null layout does
     * nothing.
     */
    public boolean showError(TextInputLayout textInputLayout, boolean focus, Activity activity, String errorMessage, boolean isOptional) {
        if (textInputLayout != null) {

            if (isOptional) {
                hideError(textInputLayout, activity);
            } else {
                EditText editText = getEditTextIntoTextInputLayout(textInputLayout);

                if (focus) editText.requestFocus();

                editText.getBackground().setColorFilter(activity.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                textInputLayout.setError(errorMessage);
            }
        }
        return false;
    }

    public boolean showError(TextInputLayout textInputLayout, Activity activity, int errorMessage, boolean isOptional) {
        return showError(textInputLayout, false, activity, activity.getString(errorMessage), isOptional);
    }

    public boolean showError(TextInputLayout textInputLayout, boolean focus, Activity activity, int errorMessage) {
        return showError(textInputLayout, focus, activity, activity.getString(errorMessage), false);
    }

    public boolean showError(TextInputLayout textInputLayout, boolean focus, Activity activity, String errorMessage) {
        return showError(textInputLayout, focus, activity, errorMessage, false);
    }

    /**
     * Shows the message as a long Toast rather than on a field, and still returns false.
     */
    public boolean showError(Activity activity, String errorMessage) {
        setErrorMessage(activity, errorMessage);
        return false;
    }

    /**
     * Undoes showError by clearing the layout error and tinting the background with
     * R.color.divider_color instead of red. The layout must be non-null, because setError is
     * called before any null check.
     */
    public void hideError(TextInputLayout textInputLayout, Activity activity) {
        textInputLayout.setError(null);
        EditText editText = getEditTextIntoTextInputLayout(textInputLayout);
        if (editText != null) {
            editText.getBackground().setColorFilter(activity.getResources().getColor(R.color.divider_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Whitespace-only text such as "   " counts as empty, because the value is trimmed first.
     */
    protected boolean isNullOrEmpty(EditText editText) {
        String value = (editText.getText() != null ? editText.getText().toString().trim() : null);
        return TextUtils.isEmpty(value);
    }

    protected void setErrorMessage(Activity activity, String errorMessage) {
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(activity, errorMessage, duration);
        toast.show();
    }

    /**
     * Takes the layout's EditText, else searches direct children and returns the first EditText.
     * Returns null for a null layout or when no EditText is found.
     */
    protected EditText getEditTextIntoTextInputLayout(TextInputLayout textInputLayout) {
        if (textInputLayout != null) {
            // The design library keeps the EditText in an inner frame, not as a direct child.
            if (textInputLayout.getEditText() != null) return textInputLayout.getEditText();
            int count = textInputLayout.getChildCount();
            View view;

            for (int i = 0; i < count; i++) {
                view = textInputLayout.getChildAt(i);
                if (view instanceof EditText) {
                    return (EditText) view;
                }
            }
        }
        return null;
    }

}
