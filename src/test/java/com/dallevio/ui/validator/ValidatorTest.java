/*
 * Unit tests for the form validators, run under Robolectric so that real EditText and
 * TextInputLayout views can be built. Each field is an EditText carrying the id a validator looks
 * for, wrapped in a TextInputLayout that receives the error text. Tests check both the boolean
 * result and which layout got which message. Every validator call here passes false as its boolean
 * flag.
 */
package com.dallevio.ui.validator;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import br.com.buscape.MainPack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The form rules of the sign-in, sign-up, profile, address and card screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    /**
     * The activity supplies the strings the expected errors are built from, while themed is the
     * context the views are built with.
     */
    private Activity activity;
    private Context themed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // TextInputLayout needs an AppCompat theme to be built, so views come from this wrapper
        // rather than the bare activity.
        themed = new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light);
    }

    /**
     * Builds a field as a form screen holds it: the inner EditText's id picks the rule validateAll
     * applies, and any error lands on the returned layout.
     */
    private TextInputLayout field(int id, String text) {
        TextInputLayout layout = new TextInputLayout(themed);
        EditText editText = new EditText(themed);
        editText.setId(id);
        editText.setText(text);
        layout.addView(editText);
        return layout;
    }

    /**
     * A bare EditText for the validators that take the view itself and answer only with a boolean.
     */
    private EditText text(String value) {
        EditText editText = new EditText(themed);
        editText.setText(value);
        return editText;
    }

    @Test
    public void cpfNeedsItsCheckDigitsWhateverTheMask() {
        // The mask does not matter, since both the full punctuation and a partial one pass. A
        // changed last digit, eleven repeated digits or ten digits fail.
        assertTrue(CpfValidator.validaCPF("529.982.247-25"));
        assertTrue(CpfValidator.validaCPF("529982247-25"));
        assertFalse(CpfValidator.validaCPF("529.982.247-24"));
        assertFalse(CpfValidator.validaCPF("111.111.111-11"));
        assertFalse(CpfValidator.validaCPF("5299822472"));

        // Through validateAll, the bad CPF both fails the form and puts the invalid-CPF message on
        // its layout.
        TextInputLayout cpf = field(R.id.et_cpf, "529.982.247-26");
        assertFalse(new ProfileValidator().validateAll(activity, false, cpf));
        assertEquals(activity.getString(R.string.validacao_cpf_invalido), cpf.getError());
        assertTrue(new ProfileValidator().validateCPF(field(R.id.et_cpf, "529.982.247-25"), activity, false));
    }

    @Test
    public void emailPhoneAndCep() {
        assertTrue(new EmailValidator().validate("ana.silva@exemplo.com.br"));
        assertFalse(new EmailValidator().validate("ana.silva@"));

        assertTrue(new PhoneValidator().validate(text("(11) 98765-4321")));
        assertFalse(new PhoneValidator().validate(text("(11) 9876-54")));

        assertTrue(new CepValidator().validate(text("01310-100")));
        // All zeros fail even in the right shape, and four digits before the dash fail on shape.
        assertFalse(new CepValidator().validate(text("00000-000")));
        assertFalse(new CepValidator().validate(text("0131-100")));
    }

    @Test
    public void cardNumberAndExpiry() {
        assertTrue(new CardValidator().validate(text("4111 1111 1111 1111")));
        // The twelve-digit number is rejected, while the sixteen-digit one must pass.
        assertFalse(new CardValidator().validate(text("1234 5678 9012")));

        // Dates are built from the current time so the test holds on any day. Last month must
        // count as expired, the current month as still valid, and month 13 as invalid whatever the
        // year.
        SimpleDateFormat monthYear = new SimpleDateFormat("MM/yy", Locale.US);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        Calendar thisMonth = Calendar.getInstance();
        CreditCardValidator validator = new CreditCardValidator();

        assertFalse(validator.isValidExpirationDate(field(R.id.et_expires_date, monthYear.format(lastMonth.getTime())), activity, false));
        assertTrue(validator.isValidExpirationDate(field(R.id.et_expires_date, monthYear.format(thisMonth.getTime())), activity, false));
        assertFalse(validator.isValidExpirationDate(field(R.id.et_expires_date, "13/99"), activity, false));
        // Two digits are too few for a security code.
        assertFalse(validator.validateSecurityCode(field(R.id.et_security_code, "12"), activity, false));
    }

    @Test
    public void addressStopsAtTheFirstBadField() {
        // The number "0" is the first bad field, so validation stops there. The zip before it ends
        // with no error, and the empty city after it gets none either.
        TextInputLayout zip = field(R.id.et_zipCode, "01310-100");
        TextInputLayout number = field(R.id.et_address_number, "0");
        TextInputLayout city = field(R.id.et_city, "");
        assertFalse(new AddressValidator().validateAll(activity, false, zip, field(R.id.et_address, "Av. Paulista"), number, city));
        assertNull(zip.getError());
        assertEquals(activity.getString(R.string.validacao_campo_invalido, activity.getString(R.string.numero)), number.getError());
        assertNull(city.getError());

        // With a valid number plus neighborhood and receiver fields, the same zip passes.
        assertTrue(new AddressValidator().validateAll(activity, false, zip, field(R.id.et_address_number, "1578"),
                field(R.id.et_neighborhood, "Bela Vista"), field(R.id.et_city, "São Paulo"), field(R.id.et_receiver, "Ana Silva")));
    }

    @Test
    public void signInAndSignUp() {
        SignInSignUpValidator validator = new SignInSignUpValidator();

        // A name of a single space counts as empty and gets the required-field message naming the
        // name label.
        TextInputLayout name = field(R.id.et_name, " ");
        assertFalse(validator.validateAll(activity, false, name));
        assertEquals(activity.getString(R.string.validacao_campo_obrigatorio, activity.getString(R.string.nome)), name.getError());

        // The e-mail beside it is valid, so the five-character sign-up password is what fails, and
        // the error goes on its layout.
        TextInputLayout password = field(R.id.et_password_signup, "12345");
        assertFalse(validator.validateAll(activity, false, field(R.id.et_email_signup, "ana@exemplo.com"), password));
        assertEquals(activity.getString(R.string.validacao_senha_invalido), password.getError());

        // The same validator covers the sign-in ids, where a bad e-mail alone fails the form and a
        // good one with a six-character password passes.
        assertFalse(validator.validateAll(activity, false, field(R.id.et_email, "ana@"), field(R.id.et_password, "123456")));
        assertTrue(validator.validateAll(activity, false, field(R.id.et_email, "ana@exemplo.com"), field(R.id.et_password, "123456")));
    }

    @Test
    public void profile() {
        ProfileValidator validator = new ProfileValidator();

        assertFalse(validator.validateAll(activity, false, field(R.id.et_email, "ana@")));

        // A cellphone that is missing digits gets the invalid-cellphone message.
        TextInputLayout cellphone = field(R.id.et_cellphone, "(11) 9876");
        assertFalse(validator.validateAll(activity, false, cellphone));
        assertEquals(activity.getString(R.string.validacao_celular_invalido), cellphone.getError());

        // Tomorrow's date in dd/MM/yyyy must fail as a birth date, and building it from now keeps
        // the test independent of the day it runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String future = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tomorrow.getTime());
        assertFalse(validator.validateAll(activity, false, field(R.id.et_birth_date, future)));

        // A name needs ten letters and a surname.
        assertFalse(validator.validateName(field(R.id.et_name, "Alessandrina"), activity, false));
        // Name, e-mail, cellphone and a past birth date, all valid together, pass.
        assertTrue(validator.validateAll(activity, false, field(R.id.et_name, "Ana Silva Souza"),
                field(R.id.et_email, "ana@exemplo.com"), field(R.id.et_cellphone, "(11) 98765-4321"),
                field(R.id.et_birth_date, "20/05/1980")));
    }
}
