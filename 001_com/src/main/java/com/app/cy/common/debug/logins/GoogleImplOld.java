/*
 * Wraps Google Sign-In. The constructor builds a client that requests the email and ID, and login
 * launches its sign-in intent under the caller's request code. The caller must then pass the
 * Intent from its own onActivityResult to handActivityResult. logout signs out through the same
 * client.
 */
package com.app.cy.common.debug.logins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleImplOld {
    private GoogleSignInClient mGoogleSignInClient;

    public GoogleImplOld(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);

    }

    public void login(Activity activity, int requestCode) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, requestCode);
    }

    public void logout() {
        mGoogleSignInClient.signOut();
    }

    public Object handActivityResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        return handleSignInResult(task);
    }

    /**
     * getResult either returns the account or throws the ApiException, which is caught and
     * returned as the value, so callers must test the result's type; the exception's status code
     * tells why sign-in failed.
     */
    private Object handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            return completedTask.getResult(ApiException.class);
        } catch (ApiException e) {
            e.printStackTrace();
            return e;
        }
    }

}
