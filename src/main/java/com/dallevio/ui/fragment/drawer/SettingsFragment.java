/*
 * Builds the settings screen from R.xml.settings and wires the country list, the push opt-in and
 * the email opt-in. onCreate loads the preferences and attaches the country and push listeners,
 * and onStart shows or hides the email checkbox depending on whether a user is logged in. Changing
 * the country saves it through LocaleUtil, logs out users who pick a country other than Brazil and
 * tells the host activity through onChangeCountry. Both opt-in checkboxes send their new state to
 * the server through Bws on a background thread. The host activity must implement
 * MainActivityManagerInterface, which onAttach checks.
 */
package com.dallevio.ui.fragment.drawer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.util.Log;
import android.widget.Toast;

import br.com.buscape.MainPack.R;

import br.com.fenvilix.Fenvilix;

import com.dallevio.constant.DrawerMenuHomeEnum;
import com.dallevio.manager.LoginManager;
import com.dallevio.model.Login;
import com.dallevio.model.LoginSession;
import com.dallevio.model.PushNotification;
import com.dallevio.model.request.ProfileRequest;
import com.dallevio.model.request.PushNotificationRequest;
import com.dallevio.model.response.LoginResponse;
import com.dallevio.service.Bws;
import com.dallevio.service.BwsDefaultListener;
import com.dallevio.ui.callback.MainActivityManagerInterface;
import com.dallevio.util.LocaleUtil;
import com.dallevio.util.SharedPreferencesUtil;
import com.dallevio.util.tracker.GAUtil;
import com.dallevio.util.tracker.UbeeUtil;
import com.crashlytics.android.Crashlytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Analytics screen name, also the event category for every event sent from this screen.
     */
    private static final String GA_SCREEN_NAME_SETTINGS = "Ajustes";

    /**
     * Session read in onStart; the email listener takes the profile name from it when it builds
     * the request.
     */
    LoginSession loginSession;
    /**
     * Kept after onCreate so that onStart can add the email checkbox to this category, or remove
     * it, on each start.
     */
    private PreferenceCategory notificationsCategory;
    /**
     * Held in a field so it can be added back to notificationsCategory after being removed while
     * logged out.
     */
    private CheckBoxPreference cbEmailNotifications;
    /**
     * Host activity, cast in onAttach; used for drawer updates and country changes.
     */
    MainActivityManagerInterface mCallback;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // As preferencias sao carregadas em onCreate
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are loaded here rather than in onCreatePreferences, so every findPreference
        // below depends on this call coming first.
        addPreferencesFromResource(R.xml.settings);

        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Holds the location category, which is taken off the screen when
        // cfg_show_country_selection is false.
        PreferenceCategory cleanCachePref = (PreferenceCategory) findPreference(getActivity().getString(R.string.key_location_category));

        notificationsCategory = (PreferenceCategory) findPreference(getActivity().getString(R.string.key_notifications_category));

        // List Country
        if (getResources().getBoolean(R.bool.cfg_show_country_selection)){
            final ListPreference list = (ListPreference) findPreference(getActivity().getString(R.string.key_available_countries));

            List<String> listCountryName = LocaleUtil.getCountryNames();
            // With no country names, the list is left with no entries and no listener.
            if((listCountryName != null) && !listCountryName.isEmpty()) {
                List<String> listCountryCode = LocaleUtil.getCountryCodes();

                // Escolhendo uma option para ficar selecionada por padrão
                CharSequence[] entries = listCountryName.toArray(new CharSequence[listCountryName.size()]);
                // Names become the visible entries and codes the stored values, paired by index,
                // so both lists have to share order and length.
                CharSequence[] entriesValues = listCountryCode.toArray(new CharSequence[listCountryCode.size()]);

                list.setEntries(entries);
                list.setEntryValues(entriesValues);
                list.setSummary((CharSequence) LocaleUtil.getCountryName());

                list.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // newValue is the chosen entry value, one of the codes from
                        // getCountryCodes.
                        String val = newValue.toString();
                        Log.d("SettingsFragment", "locale selected = " + val);
                        LocaleUtil.setCountry(val);
                        list.setSummary((CharSequence) LocaleUtil.getCountryName());

                        //ao trocar para um pais diferente do Brasil o usuario e deslogado
                        if (!LocaleUtil.BRAZIL_CODE.equalsIgnoreCase(val)) {
                            LoginManager.logout(getActivity());
                        }

                        Toast.makeText(getActivity(), R.string.msg_settings_troca_pais, Toast.LENGTH_LONG).show();
                        // Evento no GA
                        GAUtil.with(getActivity()).setEvent(GA_SCREEN_NAME_SETTINGS, "Trocar País", LocaleUtil.getCountryName());

                        mCallback.onChangeCountry();
                        // Returning true lets the ListPreference save the new value.
                        return true;
                    }
                });

            }
        } else {
            preferenceScreen.removePreference(cleanCachePref);
        }

        final CheckBoxPreference mobileNotificationsCheck = (CheckBoxPreference) findPreference(getActivity().getString(R.string.key_mobile_notifications));
        // The initial state comes from the locally stored opt-in, not from the server.
        mobileNotificationsCheck.setChecked(SharedPreferencesUtil.getBoolean("pushNotificationOptIn"));
        mobileNotificationsCheck.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference, final Object newValue) {
                // newValue holds the new checked state as a Boolean, unboxed here.
                final boolean optinIsChecked = (boolean) newValue;
                // Faz a Requisição
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The server receives 1 for opt-in and 0 for opt-out.
                        Bws.pushNotification(new PushNotificationRequest(optinIsChecked ? "1" : "0"), getActivity().getApplicationContext(), new Callback<PushNotification>() {
                            @Override
                            public void onResponse(Call<PushNotification> call, Response<PushNotification> response) {
                                // The response can arrive after the fragment has lost its
                                // activity; then there is nothing to show the toast on, so the
                                // case is logged to Crashlytics.
                                if (getActivity() == null) {
                                    Crashlytics.getInstance().core.log("SettingsFragment getActivity() == null nao conseguiu mostrar toast fragment isVisible? " + isVisible());
                                } else {
                                    Toast.makeText(getActivity(), R.string.msg_settings_troca_push_optin, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<PushNotification> call, Throwable t) {
                                // A failure is only logged; the checkbox and the local flag keep
                                // the new value.
                                Crashlytics.getInstance().core.log("Erro ao alterar o status de push notifications");
                                Crashlytics.getInstance().core.logException(t);
                            }
                        });
                    }
                }).start();

                //registra o status do opt in no sharedpreferences
                SharedPreferencesUtil.set("pushNotificationOptIn", optinIsChecked);

                //Ubee
                UbeeUtil.setNotificationAds(getActivity(), optinIsChecked);

                // Fenvilix
                Fenvilix.blockPush(getActivity(), !optinIsChecked);

                // Evento no GA
                GAUtil.with(getActivity()).setEvent(GA_SCREEN_NAME_SETTINGS, optinIsChecked ? "Ativar Notificações" : "Desativar Notificações");
                // The local flag, UbeeUtil and Fenvilix are updated before the request finishes,
                // so they follow the user's choice whatever the server answers; Fenvilix gets the
                // inverted value because its call takes a block flag.
                return true;
            }
        });

        // Looked up while it is still inside the category, so that onStart can later add or remove
        // it.
        cbEmailNotifications = (CheckBoxPreference) findPreference(getActivity().getString(R.string.key_email_notifications));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Evento no GA
        GAUtil.with(getActivity()).setScreenName(GA_SCREEN_NAME_SETTINGS);
        super.onResume();
        // Marks the settings entry in the drawer.
        mCallback.onUpdateActivityUI(DrawerMenuHomeEnum.AJUSTES);
        // If either preference is missing from the XML, the email opt-in is left as loaded.
        if (notificationsCategory != null && cbEmailNotifications != null) {
            // Logged-in users see the email checkbox, checked according to the profile's opt-in.
            if (LoginManager.isLogged()) {
                notificationsCategory.addPreference(cbEmailNotifications);
                notificationsCategory.addPreference(cbEmailNotifications);

                loginSession = LoginManager.getSession();
                // Without a session the checkbox is shown, but it keeps its stored state and gets
                // no listener.
                if(loginSession != null) {
                    cbEmailNotifications.setChecked(loginSession.getProfile().isOptin());
                    cbEmailNotifications.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        @Override
                        public boolean onPreferenceChange(Preference preference, final Object newValue) {
                            final boolean optinIsChecked = (boolean) newValue;
                            final ProfileRequest request = new ProfileRequest();

                            // Only the name and the new opt-in go into the profile sent to the
                            // server.
                            Login profile = new Login();
                            profile.setName(loginSession.getProfile().getName());
                            profile.setOptin(optinIsChecked);
                            request.setProfile(profile);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Errors are only logged to Crashlytics; the checkbox keeps
                                    // the new value either way.
                                    Bws.saveProfile(request, getActivity().getApplicationContext(), new BwsDefaultListener<LoginResponse>() {

                                        @Override
                                        public void error(Context context, LoginResponse obj) {
                                            //loga o erro para o crashlytics, mas o usuario nao precisa se preocupar com isso
                                            Crashlytics.getInstance().core.log("Erro ao alterar o status de notificacoes por email");
                                        }

                                        @Override
                                        public void success(Context context, LoginResponse obj) {
                                            // The toast appears only if the fragment still has an
                                            // activity when the answer arrives.
                                            if (getActivity() != null)
                                                Toast.makeText(getActivity(), R.string.msg_settings_troca_email_optin, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }).start();
                            // Returns true before the request completes, so the checkbox changes
                            // at once.
                            return true;
                        }
                    });
                }
            } else {
                // Logged-out users have no email opt-in, so the checkbox is taken out of the
                // category until the next start with a login.
                notificationsCategory.removePreference(cbEmailNotifications);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Fails at attach time with ClassCastException when the host activity does not
            // implement the interface.
            mCallback = (MainActivityManagerInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnAddressManager");
        }
    }
}
