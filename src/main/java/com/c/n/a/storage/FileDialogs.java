/*
 * Shows the file explorer's dialogs: an info list for one entry, a rename prompt, a delete
 * confirmation, and toasts for hiding and unhiding. Each dialog is themed through a
 * ContextThemeWrapper around R.style.DialogStyle. Rename and delete report their outcome through
 * an optional callback, and on dismissal ask the host activity, cast to MainActivity, to reapply
 * immersive mode. Rename and delete therefore need the fragment's activity to be a MainActivity,
 * or the cast throws ClassCastException.
 */
package com.c.n.a.storage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.dalnovan.ui.FileExplorerFragment;
import com.c.n.a.finder.FileDeleteTask;
import com.welrovan.app.core.model.FileEntry;
import com.welrovan.explorer.core.callback.Callback;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import java.io.File;

public class FileDialogs
{
    /**
     * Does nothing when activity is null. The lines come from FileUtils.buildFileInfoLines, and
     * tapping one only closes the list dialog.
     */
    public static void showItemOptions(FileEntry file, Activity activity)
    {
        if (activity != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogStyle));
            builder.setTitle(activity.getString(R.string.menu_iteminfo_title, new Object[] {file.fileName}));
            CharSequence[] items = FileUtils.buildFileInfoLines(file, activity);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {

                }
            });
            builder.setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
    /**
     * Renames inside the same parent directory. callback may be null; it gets onComplete or
     * onError. Mode 2 rescans the old path, new path and parent; other modes rescan only the new
     * path. Each completed scan reloads the view, so the reload can run up to three times.
     */
    public static void showRenameDialog(final File file, final FileExplorerFragment explorer, final int currentMode, final Callback<Void> callback)
    {
        // The field starts with the current name so the user edits it rather than retyping it.
        // setSingleLine keeps the input on one line.
        final EditText input = new EditText(explorer.getActivity());
        input.setHint(explorer.getString(R.string.file_newname_hint));
        input.setTextColor(-16777216);
        input.setText(file.getName());
        input.setSingleLine();

        final AlertDialog renameDialog = new AlertDialog.Builder(new ContextThemeWrapper(explorer.getActivity(), R.style.DialogStyle))
                .setTitle(explorer.getString(R.string.menu_rename_title, new Object[] {file.getName()}))
                .setView(input)
                .setPositiveButton(17039370,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                ((MainActivity) explorer.activity).disableTextInput(input);
                                String value = input.getText().toString();
                                String extension = FileUtils.getFileExtension(value);
                                if ((extension.equals("")) && (file.isFile())) {
                                }
                                try
                                {
                                    // The typed text is used as is, without trimming, as a name
                                    // inside the old parent directory. Leading or trailing spaces
                                    // therefore become part of the new name.
                                    File setto = new File(file.getParentFile(), value);
                                    // renameTo reports failure by returning false, not throwing,
                                    // and would replace an existing entry of that name, so a
                                    // taken name (other than a change of case) fails too. That
                                    // branch passes a generic Exception to the callback; thrown
                                    // errors go to the catch below.
                                    if ((!setto.exists() || value.equalsIgnoreCase(file.getName())) && file.renameTo(setto))
                                    {
                                        // The callback hears of success before the media scan
                                        // starts, so it does not wait for scanning or reloading.
                                        if (callback != null) {
                                            callback.onComplete();
                                        }
                                        if (currentMode == 2)
                                        {
                                            MediaScannerConnection.scanFile(explorer.getActivity(), new String[] { file.toString(), setto.toString(), file.getParentFile().toString() }, null, new MediaScannerConnection.OnScanCompletedListener()
                                            {
                                                public void onScanCompleted(String path, Uri uri)
                                                {
                                                    explorer.reloadCurrentView();
                                                }
                                            });
                                        }
                                        else
                                        {
                                            MediaScannerConnection.scanFile(explorer.getActivity(), new String[] { setto.toString() }, null, new MediaScannerConnection.OnScanCompletedListener()
                                            {
                                                public void onScanCompleted(String path, Uri uri)
                                                {
                                                    explorer.reloadCurrentView();
                                                }
                                            });
                                        }
                                        // file still holds the old path, since renameTo does not
                                        // change the File object, so the toast shows both the old
                                        // and the new name.
                                        Toast.makeText(explorer.getActivity(), explorer.getString(R.string.rename_success, new Object[] { file.getName(), value}), Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        if (callback != null) {
                                            callback.onError(new Exception());
                                        }
                                        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(explorer.getActivity(), R.style.DialogStyle));
                                        alert.setTitle(explorer.getString(R.string.rename_error_title));
                                        alert.setMessage(explorer.getString(R.string.rename_error, new Object[] { file.getName() }));
                                        alert.show();
                                    }
                                }
                                catch (Exception err)
                                {
                                    // Exceptions thrown while building the target, checking it or
                                    // renaming land here. The callback receives the actual
                                    // exception, and the alert matches the one above except for
                                    // its icon.
                                    if (callback != null) {
                                        callback.onError(err);
                                    }
                                    AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(explorer.getActivity(), R.style.DialogStyle));
                                    alert.setIcon(17301543);
                                    alert.setTitle(explorer.getString(R.string.rename_error_title));
                                    alert.setMessage(explorer.getString(R.string.rename_error, new Object[] { file.getName() }));
                                    alert.show();
                                }
                            }
                        }).setNegativeButton(17039360, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        ((MainActivity) explorer.activity).disableTextInput(input);
                        dialog.dismiss();
                    }
                }).create();
        // The dismiss listener fires on every dismissal, including after either button, and then
        // reapplies immersive mode and hides the keyboard.
        renameDialog.show();
        renameDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            public void onDismiss(DialogInterface dialog)
            {
                ((MainActivity) explorer.activity).applyImmersiveMode();
                explorer.hideKeyboard();
            }
        });
    }
    /**
     * deleteMultiple only chooses which warning text is shown. Confirming starts a FileDeleteTask,
     * and cancelling hides the adapter's checkboxes. Every dismissal reapplies immersive mode.
     */
    public static void confirmDelete(boolean deleteMultiple, File file, FileExplorerFragment explorer, final Callback<Void> callback)
    {
        String messageText = null;
        if (deleteMultiple) {
            messageText = explorer.getString(R.string.file_multiple_delete_warning);
        } else {
            messageText = explorer.getString(R.string.file_delete_warning, new Object[] { file.getName() });
        }
        final AlertDialog.Builder build = new AlertDialog.Builder(new ContextThemeWrapper(explorer.getActivity(), R.style.DialogStyle));
        // setCancelable is called twice, and the later false is the one that applies, so back
        // presses and outside taps do not close the dialog; only its buttons do.
        build.setCancelable(true)
                .setMessage(messageText)
                .setCancelable(false).setPositiveButton(17039370, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // The task gets the one File passed in, wrapped in an array, along with the
                // explorer and the unchanged callback.
                new FileDeleteTask(explorer, callback).execute(new File[] { file });
            }
        }).setNegativeButton(17039360, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // Cancelling also hides the adapter's checkboxes and redraws the list.
                dialog.cancel();
                explorer.fileAdapter.showCheckboxes = false;
                explorer.fileAdapter.notifyDataSetChanged();
            }
        }).setTitle(R.string.delete_title);

        final AlertDialog alert = build.create();
        alert.show();
        alert.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            public void onDismiss(DialogInterface dialog)
            {
                ((MainActivity) explorer.activity).applyImmersiveMode();
            }
        });
    }
    /**
     * Passes 0 to FileUtils.setSelectedDirectory, where unhideFile passes 1, then shows the
     * success toast. invalidateOptionsMenu makes the activity rebuild its options menu for the new
     * state.
     */
    public static void hideFile(boolean multiple, File file, Activity activity)
    {
        FileUtils.setSelectedDirectory(file, 0);
        String message = null;
        if (multiple) {
            message = activity.getString(R.string.hide_files_success);
        } else {
            message = activity.getString(R.string.hide_file_success, new Object[] { file.getName() });
        }
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        activity.invalidateOptionsMenu();
    }
    /**
     * Mirrors hideFile, with 1 as the flag and the unhide messages.
     */
    public static void unhideFile(boolean multiple, File file, Activity activity)
    {
        FileUtils.setSelectedDirectory(file, 1);
        String message = null;
        if (multiple) {
            message = activity.getString(R.string.unhide_files_success);
        } else {
            message = activity.getString(R.string.unhide_file_success, new Object[] { file.getName() });
        }
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        activity.invalidateOptionsMenu();
    }
}
