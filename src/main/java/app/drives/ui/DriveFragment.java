/*
 * Edits one drive-book entry. The drive id and the user's permissions are read from Prefs, and
 * only the note, custom-type and private/business sections those permissions allow are shown. The
 * entry is then loaded from the API. After it arrives, the drive types are loaded, a "no type"
 * item is put at index 0, and the entry's current type is selected. Picking another type goes
 * through DriveTypesActivity and returns via onActivityResult. Saving sends only permitted fields.
 * Destroying the fragment asks the server to release the drive-book lock.
 */
package app.drives.ui;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.binding.RadioFormBinding;
import app.data.Prefs;
import app.network.TssApi;
import app.resources2.StringIds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;
import java.util.Set;

import sk.valretix.tssmonitoring.BaseApp;
import sk.valretix.tssmonitoring.activities.DriveTypesActivity;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.model.DriveTypes.DriveType;
import sk.valretix.tssmonitoring.model.DriveTypes.DriveTypes;
import sk.valretix.tssmonitoring.model.Drives.PermissionDrives;
import sk.valretix.tssmonitoring.model.DrivesBookRead.DrivesBookRead;
import sk.valretix.tssmonitoring.model.Requests.DefaultRequest;
import sk.valretix.tssmonitoring.model.Requests.DriveBooksRequest;

public class DriveFragment extends DriveFragmentHiltBase {
    
    TssApi api;

    BaseApp app;
    
    private RadioFormBinding binding;
    private UnitActivity activity;
    
    private String driveId;
    private Set<PermissionDrives> permissions;
    private List<DriveType> driveTypes;
    /**
     * Index into driveTypes. Index 0 is the "no drive type" entry that loadDriveTypes inserts, so
     * it is the default when nothing matches.
     */
    private int selectedIndex = 0;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RadioFormBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        activity = (UnitActivity) getActivity();

        // Precondition: DRIVE_ID and DRIVE_PERMISSIONS must be in Prefs before this view is
        // created, because the permission set is dereferenced immediately below.
        driveId = (String) Prefs.getInstance().get("DRIVE_ID");
        permissions = (Set<PermissionDrives>) Prefs.getInstance().get("DRIVE_PERMISSIONS");
        
        if (permissions.contains(PermissionDrives.NOTE)) {
            binding.detailsGroup.setVisibility(View.VISIBLE);
        } else {
            binding.detailsGroup.setVisibility(View.GONE);
        }

        if (permissions.contains(PermissionDrives.CUSTOMDRIVETYPE)) {
            binding.extrasGroup.setVisibility(View.VISIBLE);
        } else {
            binding.extrasGroup.setVisibility(View.GONE);
        }

        if (permissions.contains(PermissionDrives.DRIVETYPE)) {
            binding.choicesGroup.setVisibility(View.VISIBLE);
        } else {
            binding.choicesGroup.setVisibility(View.GONE);
        }
        
        binding.confirmButton.setOnClickListener(this::saveDrive);
        binding.avatarImage.setOnClickListener(this::openDriveTypes);
        
        // The indicator stays up across both the entry load and the drive-type load. Every branch
        // that ends the chain, whether error, failure or loaded types, hides it.
        activity.getPendingRequest().show();
        
        api.getDrivesBookRead(new DefaultRequest(driveId)).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        DrivesBookRead drive = (DrivesBookRead) response.body();
                        // A successful HTTP response can still carry an error in its data. That
                        // case shows a non-cancelable dialog whose only button returns to the
                        // drive list.
                        if (drive.getResponse().getData().getError() != null) {
                            activity.getPendingRequest().hide();
                            
                            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                            dialog.setMessage(getResources().getString(StringIds.driveReadError));
                            dialog.setPositiveButton("OK", (dialogValue, which) -> returnToDrives(dialogValue, which));
                            dialog.setCancelable(false);
                            dialog.create().show();
                            
                        } else {
                            // Any type other than "private" checks option one. A null type hides
                            // the choice group even when the DRIVETYPE permission had shown it.
                            if (drive.getResponse().getData().getDriveType() != null) {
                                if (drive.getResponse().getData().getDriveType().equals("private"))
                                    binding.optionTwoRadio.setChecked(true);
                                else
                                    binding.optionOneRadio.setChecked(true);
                            } else {
                                binding.choicesGroup.setVisibility(View.GONE);
                            }

                            if (drive.getResponse().getData().getNote() != null) {
                                binding.nameInput.setText(drive.getResponse().getData().getNote());
                            }

                            // Runs only on a good read, passing the entry's custom type id so the
                            // loaded list can preselect it.
                            loadDriveTypes(drive.getResponse().getData().getDriveCustomTypeId());
                        }
                    } else {
                        activity.getPendingRequest().hide();
                        Toasty.error(activity, getResources().getString(StringIds.driveReadError), Toast.LENGTH_LONG, true).show();
                        // An unsuccessful HTTP status shows a toast and replaces this screen with
                        // the drive list.
                        activity.showFragment(new DrivesFragment());
                    }
                }
                
                @Override
                public void onFailure(Call call, Throwable throwable) {
                    // A network failure only hides the indicator and leaves the screen as it is.
                    activity.getPendingRequest().hide();
                }
                
                private void returnToDrives(DialogInterface dialogValue, int which) {
                    activity.showFragment(new DrivesFragment());
                }
            });

        return root;
    }
    
    @Override
    public void onDestroy() {
        // Sent with the drive id read in onCreateView. Both callbacks ignore the outcome.
        api.releaseDrivebookLock(new DefaultRequest(driveId)).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) {}
                
                @Override
                public void onFailure(Call call, Throwable throwable) {}
            });
        super.onDestroy();
    }

    private void loadDriveTypes(String selectedId) {
        api.getDriveTypes().enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) {
                    activity.getPendingRequest().hide();
                    if (response.isSuccessful()) {
                        DriveTypes types = (DriveTypes) response.body();
                        
                        driveTypes = types.getResponse().getData();
                        // The inserted entry shifts every server type up by one. The list,
                        // including this entry, is stored under DRIVE_TYPES.
                        driveTypes.add(0, new DriveType(getResources().getString(StringIds.noDriveType)));
                        
                        Prefs.getInstance().put("DRIVE_TYPES", driveTypes);
                        // Linear search by id. For example, with types [none, A id "5", B id "7"]
                        // and selectedId "7", selectedIndex becomes 2. A null or unmatched id
                        // keeps the current selectedIndex, which is 0 on first load.
                        if (selectedId != null) {
                            for (int i = 0; i < driveTypes.size(); i++) {
                                DriveType type = driveTypes.get(i);
                                if (selectedId.equals(type.getId())) {
                                    selectedIndex = i;
                                    break;
                                }
                            }
                        }

                        binding.subtitleText.setText(driveTypes.get(selectedIndex).getTitle());
                    }
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    activity.getPendingRequest().hide();
                    // Debug builds show a debug toast and print the stack trace. Other builds show
                    // only the generic request-failed toast.
                    if (app.isDebug()) {
                        Toasty
                            .error(activity, getResources().getString(StringIds.debugError), Toast.LENGTH_LONG, true)
                            .show();
                        throwable.printStackTrace();
                    } else {
                        Toasty
                            .error(activity, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true)
                            .show();
                    }
                }
            });
    }
    
    public void openDriveTypes(View input) {
        // Request code 1 is the one onActivityResult matches. The picker is started from the
        // injected application context.
        startActivityForResult(new Intent(app, DriveTypesActivity.class), 1);
    }

    public void saveDrive(View input) {

        activity.getPendingRequest().show();
        
        // Each field is set only when its permission is present, so the request carries only what
        // the user was shown. The custom type is also skipped until driveTypes has loaded.
        DriveBooksRequest request = new DriveBooksRequest(driveId);
        if (permissions.contains(PermissionDrives.NOTE))
            request.setNote(binding.nameInput.getText().toString());
        if (permissions.contains(PermissionDrives.CUSTOMDRIVETYPE) && driveTypes != null)
            request.setCustomDriveType(driveTypes.get(selectedIndex).getId());
        // Option one is sent as "bussiness" and anything else as "private". On load, only
        // "private" selects option two.
        if (permissions.contains(PermissionDrives.DRIVETYPE))
            request.setDriveType((binding.optionOneRadio.isChecked()) ? "bussiness" : "private");
        
        api.updateDrivebook(request).enqueue(new Callback(){

                @Override
                public void onResponse(Call call, Response response) {
                    activity.getPendingRequest().hide();
                    // Navigates back once saved; an unsuccessful response keeps the edits on screen.
                    if (response.isSuccessful()) {
                        activity.back(null);
                    } else {
                        Toasty.error(activity, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true).show();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    activity.getPendingRequest().hide();
                    if (app.isDebug()) {
                        Toasty
                            .error(activity, getResources().getString(StringIds.debugError), Toast.LENGTH_LONG, true)
                            .show();
                        throwable.printStackTrace();
                    } else {
                        Toasty
                            .error(activity, getResources().getString(StringIds.requestFailed), Toast.LENGTH_LONG, true)
                            .show();
                    }
                }
            });
        
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null && driveTypes != null) {
                // The picker returns an index into the same list. An index at or past the end
                // means a new type, which is read from NEW_PURPOSE and appended. For example, with
                // 4 entries and purpose 4, the new type becomes index 4.
                selectedIndex = data.getIntExtra("purpose", 0);
                if (selectedIndex >= driveTypes.size()) {
                    driveTypes.add((DriveType)Prefs.getInstance().get("NEW_PURPOSE"));
                }
                binding.subtitleText.setText(driveTypes.get(selectedIndex).getTitle());
            }
            // Runs for every request-code-1 result, including a cancel, so Prefs holds whatever
            // driveTypes now contains.
            Prefs.getInstance().put("DRIVE_TYPES", driveTypes);
        }
    }
}
