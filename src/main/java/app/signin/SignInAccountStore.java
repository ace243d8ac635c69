/*
 * Reads the stored default sign-in account from a private shared-preferences file. getInstance
 * returns one process-wide store built on the application context, created lazily under a static
 * lock. getSignInAccount looks up the default account ID, then reads the JSON saved under a key
 * built from a prefix and that ID, and parses it. Every read goes through readString, which holds
 * the store's own lock.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class SignInAccountStore {
   private static SignInAccountStore instance;
   private static final Lock instanceLock = new ReentrantLock();
   private final SharedPreferences preferences;
   private final Lock storeLock = new ReentrantLock();

   SignInAccountStore(Context context) {
      // Mode 0 is Context.MODE_PRIVATE.
      this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
   }

   public static SignInAccountStore getInstance(Context context) {
      Preconditions.checkNotNull(context);
      instanceLock.lock();

      SignInAccountStore store;
      try {
         if (instance == null) {
            // The application context is stored, so the singleton does not hold on to the caller's
            // context.
            instance = new SignInAccountStore(context.getApplicationContext());
         }

         store = instance;
      } finally {
         instanceLock.unlock();
      }

      return store;
   }

   /**
    * Joins prefix and ID with a colon: googleSignInAccount and 42 give googleSignInAccount:42.
    */
   private static final String buildAccountKey(String prefix, String accountId) {
      StringBuilder builder = new StringBuilder();
      builder.append(prefix);
      builder.append(":");
      builder.append(accountId);
      return builder.toString();
   }

   public GoogleSignInAccount getSignInAccount() {
      String accountId = this.readString("defaultGoogleSignInAccount");
      // Returns null when no default ID is stored or it is empty, when no JSON exists for that ID,
      // or when parsing throws JSONException.
      boolean isEmpty = TextUtils.isEmpty(accountId);
      GoogleSignInAccount account = null;
      if (!isEmpty) {
         String accountJson = this.readString(buildAccountKey("googleSignInAccount", accountId));
         if (accountJson != null) {
            try {
               return GoogleSignInAccount.zab(accountJson);
            } catch (JSONException e) {
               account = null;
            }
         }
      }

      return account;
   }

   protected final String readString(String key) {
      this.storeLock.lock();

      String value;
      try {
         value = this.preferences.getString(key, null);
      } finally {
         this.storeLock.unlock();
      }

      return value;
   }
}
