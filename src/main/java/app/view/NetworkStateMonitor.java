/*
 * Tracks network loss and return through a ConnectivityManager callback and uses dialogs to ask
 * the user whether to work online or offline. Losing the network opens an offline dialog.
 * Regaining it either switches straight to online when a session exists or opens an online dialog,
 * and each new dialog dismisses the other. Button handlers write the choice into the app's network
 * status and call notifyActivity, which forwards it to the current MainActivity or UnitActivity.
 * The context must be the BaseApp, since onAvailable, onLost and the button handlers cast it.
 */
package app.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.resources2.StringIds;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;

public class NetworkStateMonitor extends  ConnectivityManager.NetworkCallback {

    private final Context context;
    /**
     * Set by onLost and cleared by createOfflineDialog, so after a loss it stays true only when
     * there was no current activity to show the dialog on.
     */
    private boolean lost = false;
    /**
     * Set by onAvailable, then cleared by createOnlineDialog, so it stays true only when a session
     * or a missing activity skipped the dialog.
     */
    private boolean available = false;
    private AlertDialog offlineDialog;
    private AlertDialog onlineDialog;
    /**
     * True only after the user declined the online dialog; the other choices and a session-backed
     * reconnect reset it.
     */
    private boolean userOffline = false;


    /**
     * Positive button of the offline dialog: continue offline and mark the connection as checked.
     */
    private void onOfflineConfirmed(DialogInterface d, int w) {
        ((BaseApp)context).getNetworkStatus().setStatus("offline");
        userOffline = false;
        this.notifyActivity(false, false);
        ((BaseApp)context).setConnectionChecked(true);

    }

    /**
     * Negative button of the offline dialog: record offline, notify, then exit the app.
     */
    private void onOfflineExit(DialogInterface d, int w) {             ((BaseApp) context).getNetworkStatus().setStatus("offline");
        userOffline = false;
        this.notifyActivity(false, false);

            ((BaseApp) context).exitApp();
    }

    private void onOnlineConfirmed(DialogInterface d, int w) {
        ((BaseApp)context).getNetworkStatus().setStatus("online");
        userOffline =  false;
        this.notifyActivity(true, false);
    }

    /**
     * Declining to go online is recorded as a user choice and reported silently.
     */
    private void onOnlineDeclined(DialogInterface d, int w) {
        ((BaseApp)context).getNetworkStatus().setStatus("offline");
        userOffline =  true;
        this.notifyActivity(false, true);

    }

    public boolean isUserOffline() {
        return userOffline;
    }


    /**
     * Activities other than MainActivity and UnitActivity, and a null current activity, receive
     * nothing.
     */
    public void notifyActivity(boolean connected, boolean silent) {
        Activity current = ((BaseApp)context).getCurrentActivity();
        if (current instanceof MainActivity) {
            ((MainActivity)current).setViewState(connected, silent);
        } else if (current instanceof UnitActivity) {
            ((UnitActivity) current).updateLoadingUi(connected, silent);
        }
    }


    public void setOfflineDialog(AlertDialog offlineDialog) {
        this.offlineDialog = offlineDialog;
    }


    public void setOnlineDialog(AlertDialog onlineDialog) {
        this.onlineDialog = onlineDialog;
    }


    public void setLost(boolean lost) {
        this.lost = lost;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isLost() {
        return this.lost;
    }


    public NetworkStateMonitor(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onAvailable(Network network) {
        this.setAvailable(true);
        this.setLost(false);
        // The connection is marked checked before branching, whether or not a dialog follows.
        boolean session = ((BaseApp)context).hasSession();
        Activity current = ((BaseApp)context).getCurrentActivity();
        ((BaseApp)context).setConnectionChecked(true);

        // With no activity on screen there is nothing to show a dialog on, so the app goes online
        // without asking.
        if (current == null) {
            ((BaseApp)context).getNetworkStatus().setStatus("online");
        }else {
            if (session) {
                ((BaseApp)context).getNetworkStatus().setStatus("online");
                this.userOffline = false;
                this.notifyActivity(true, false);
            } else {
                // Without a session the user is asked, and the status stays unchanged until a
                // button is pressed.
                this.setOnlineDialog(this.createOnlineDialog(current));
            }
        }
    }

    /**
     * @param network the network
     * @param blocked whether access to the network is blocked for this application.
     */
    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        // This override and those below it, apart from onLost, only defer to the base class.
        super.onBlockedStatusChanged(network, blocked);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
    }

    @Override
    public void onLost(Network network) {
        this.setLost(true);
        this.setAvailable(false);
        Activity current = ((BaseApp)context).getCurrentActivity();

        // Without an activity the loss is recorded only in the flags; no dialog appears and the
        // status is unchanged.
        if (current != null) {
            this.setOfflineDialog(this.createOfflineDialog(current));
        }

    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
    }

    public AlertDialog createOfflineDialog(Context context){
        // Any online dialog still showing is dismissed first, so a prompt to go online cannot
        // remain under the loss notice.
        Dialog onlineDialog = this.onlineDialog;
        if (onlineDialog != null) {
            onlineDialog.dismiss();
        }
        this.setLost(false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(context.getResources().getString(StringIds.lostDialogTitle));
        dialogBuilder.setMessage(context.getResources().getString(StringIds.lostDialogMessage));
        dialogBuilder.setPositiveButton(context.getResources().getString(StringIds.lostDialogPositive), (d, w) -> {
            this.onOfflineConfirmed(d, w);
        });
        dialogBuilder.setNegativeButton(context.getResources().getString(StringIds.dialogNegative), (d, w) -> {
            this.onOfflineExit(d, w);
        });
        // show() both builds and displays the dialog, and the returned instance is what onLost
        // stores for later dismissal.
        return dialogBuilder.show();
    }


    public AlertDialog createOnlineDialog(Context context) {
        AlertDialog offlineDialog = this.offlineDialog;
        if (offlineDialog != null) {
            offlineDialog.dismiss();
        }
        // Clearing available here mirrors the way createOfflineDialog clears lost.
        setAvailable(false);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(context.getResources().getString(StringIds.availableDialogTitle));
        dialogBuilder.setMessage(context.getResources().getString(StringIds.availableDialogMessage));

        dialogBuilder.setPositiveButton(context.getResources().getString(StringIds.availableDialogPositive), (d, w) -> {
                    this.onOnlineConfirmed(d, w);
                });
        dialogBuilder.setNegativeButton(context.getResources().getString(StringIds.dialogNegative), (d, w) -> {
                    this.onOnlineDeclined(d, w);
                });
        return dialogBuilder.show();
    }
}
