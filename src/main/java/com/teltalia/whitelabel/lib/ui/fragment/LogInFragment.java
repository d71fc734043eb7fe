/*
 * Dialog for logging in or out with an email and password. onCreateDialog registers on the event
 * bus, builds the dialog from a layout, and sets the button to log in or log out depending on
 * whether a user name is stored. Click listeners in other classes reach the views through static
 * getters. Results come back as bus events: each handler hides the spinner and shows a toast, and
 * on success posts reload events and dismisses. onDestroyView unregisters from the bus.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.domain.ChannelCheck;
import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.eventbus.ApiErrorEvent;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.ClearCacheEvent;
import com.teltalia.whitelabel.lib.eventbus.LoadChannelsEvent;
import com.teltalia.whitelabel.lib.eventbus.LoginResultEvent;
import com.teltalia.whitelabel.lib.eventbus.LogoutResultEvent;

import javax.inject.Inject;

import unnamed.DismissDialogListener;
import unnamed.LogoutClickListener;
import unnamed.LoginClickListener;

/**
 * This dialog is used to log in or out (internal use only).
 */
public class LogInFragment extends DialogFragment
{
    /**
     * Email, password and spinner views are set in onCreateDialog and read by the click listeners
     * through the static getters.
     */
    private EditText          emailEdit;
    private EditText          passwordEdit;
    @Inject ChannelCheck      channelCheck;
    private View              spinner;

    @Override public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Registered before the dialog is built, so result events reach this fragment once a click
        // starts a request.
        BusProvider.getInstance().register(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // Null parent, because the builder attaches the view through setView.
        final View dialogView = inflater.inflate(R.layout.login, null);
        builder.setView(dialogView);
        builder.setTitle("Login (Internal Use Only)");
        emailEdit = (EditText) dialogView.findViewById(R.id.emailEdit);
        passwordEdit = (EditText) dialogView.findViewById(R.id.passwordEdit);
        spinner = dialogView.findViewById(R.id.login_spinner);
        builder.setNegativeButton("Cancel", new DismissDialogListener(this));
        final Button loginButton = ((Button) dialogView.findViewById(R.id.loginButton));

        // check for a previous session
        final String userName = ConstantSettings.getUserName();
        // TextUtils.isEmpty is true for null or "". So only a non-empty stored name, such as one
        // set after a successful login, switches the button to logout.
        if (!TextUtils.isEmpty(userName))
        {
            // offer logout
            loginButton.setText("Log Out");
            loginButton.setOnClickListener(new LogoutClickListener(this));
        }
        else
        {
            final LoginClickListener loginClickListener = new LoginClickListener(this);
            // offer login
            loginButton.setText("Log In");
            loginButton.setOnClickListener(loginClickListener);
        }
        return builder.create();
    }

    /**
     * Static accessors give the listener classes in another package access to private views.
     */
    public static View getSpinner(LogInFragment logInFragment)
    {
        return logInFragment.spinner;
    }

    public static EditText getEmailEdit(LogInFragment logInFragment)
    {
        return logInFragment.emailEdit;
    }

    public static EditText getPasswordEdit(LogInFragment logInFragment)
    {
        return logInFragment.passwordEdit;
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe public void onLoginResult(ApiErrorEvent errorEvent)
    {
        hideSpinner();
        // The error message must be non-null. The spinner is hidden for any error, but a toast
        // appears only when the message contains "password".
        if (errorEvent.getErrorMessage().contains("password"))
        {
            Toast.makeText(getActivity(), "Could not login. Please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe public void onLogoutResult(LogoutResultEvent logoutResultEvent)
    {
        hideSpinner();
        // On failure the dialog stays open so the user can retry.
        if (logoutResultEvent.isSuccessful())
        {
            Toast.makeText(getActivity(), "Logged out successfully", Toast.LENGTH_LONG).show();
            BusProvider.getInstance().post(new LoadChannelsEvent());
            dismiss();
        }
        else
        {
            Toast.makeText(getActivity(), "Could not logout. Please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe public void onLoginResult(LoginResultEvent loginResultEvent)
    {
        hideSpinner();
        if (loginResultEvent.isSuccess())
        {
            Toast.makeText(getActivity(), "Login Successful", Toast.LENGTH_LONG).show();
            // Posted before LoadChannelsEvent, so cache clearing is requested before channels are
            // reloaded.
            BusProvider.getInstance().post(new ClearCacheEvent());
            BusProvider.getInstance().post(new LoadChannelsEvent());
            // Storing the email makes the next dialog offer logout instead of login.
            ConstantSettings.setUserName(emailEdit.getText().toString());
            dismiss();
        }
        else
        {
            Toast.makeText(getActivity(), "Could not login. Please try again", Toast.LENGTH_LONG).show();
        }
    }

    private void hideSpinner()
    {
        spinner.setVisibility(View.GONE);
    }
}
