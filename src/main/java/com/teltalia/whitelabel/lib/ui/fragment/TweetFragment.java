/*
 * Dialog for writing a tweet, prefilled with a message passed in the arguments. onCreateDialog
 * registers the fragment on the bus and builds the view with send and cancel buttons whose
 * listeners receive this fragment. It also places the cursor after the prefilled text.
 * TwitterHelper is injected in onActivityCreated, which in the dialog fragment lifecycle runs
 * after onCreateDialog. A TweetSentEvent shows the outcome as a toast and closes the dialog, and
 * onDestroy removes the bus registration.
 */
package com.teltalia.whitelabel.lib.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.teltalia.whitelabel.lib.R;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.domain.twitter.TwitterHelper;
import com.teltalia.whitelabel.lib.eventbus.BusProvider;
import com.teltalia.whitelabel.lib.eventbus.TweetSentEvent;

import javax.inject.Inject;

import timber.log.Timber;

import unnamed.TweetCancelClickListener;
import unnamed.TweetSendClickListener;

/**
 * Dialog fragment for composing and sending a tweet.
 */
public class TweetFragment extends DialogFragment {

    public static final String SETTING_NAME = "synctweet";

    private Button tweetButton;

    private Button cancelButton;

    private EditText messageField;

    @Inject
    public TwitterHelper twitterHelper;

    /**
     * These static accessors let the click listener classes, which live in another package, reach
     * the private views.
     */
    public static Button getTweetButton(TweetFragment fragment) {
        return fragment.tweetButton;
    }

    public static Button getCancelButton(TweetFragment fragment) {
        return fragment.cancelButton;
    }

    public static EditText getMessageField(TweetFragment fragment) {
        return fragment.messageField;
    }

    /**
     * The message is stored under the key "message", which onCreateDialog reads back.
     */
    public static TweetFragment newInstance(String message) {
        TweetFragment fragment = new TweetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((WhiteLabelApplication) getActivity().getApplication()).getObjectGraph().inject(this);
    }

    @Subscribe
    public void onTweetSent(TweetSentEvent event) {
        String wasSent = (event.wasSuccessful() ? "Tweet sent successfully!" : "Tweet could not be sent!");
        Timber.i("received tweet sent event %s", wasSent);
        Toast.makeText(getActivity(), wasSent, Toast.LENGTH_LONG).show();
        // The dialog closes whether the tweet succeeded or failed.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BusProvider.getInstance().register(this);

        // Inflated with a null parent because the view is handed to the dialog builder rather than
        // added to a container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.tweet_dialog, null);

        tweetButton = (Button) view.findViewById(R.id.tweetButton);
        tweetButton.setOnClickListener(new TweetSendClickListener(this));

        cancelButton = (Button) view.findViewById(R.id.cancelTweet);
        cancelButton.setOnClickListener(new TweetCancelClickListener(this));

        // Wrap the context to apply the Holo light dialog theme to the alert dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));

        alertDialog.setTitle(R.string.twitter_title);


        String message = getArguments().getString("message");

        messageField = (EditText) view.findViewById(R.id.editText);
        // A trailing space is appended and the cursor moved to the end, so the user can type
        // straight after the message.
        messageField.setText(message + " ");
        messageField.setSelection(messageField.getText().length());

        alertDialog.setView(view);

        return alertDialog.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreateDialog, so a destroyed dialog gets no further
        // events.
        BusProvider.getInstance().unregister(this);
    }
}
