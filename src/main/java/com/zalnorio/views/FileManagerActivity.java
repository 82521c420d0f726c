/*
 * Hosts a FileManagerFragement opened at the FFile passed in the starting intent and builds the
 * dialogs its actions need: new folder, rename, move and confirm delete. Each dialog reads the
 * fragment's current selection when it is built and passes the confirmed choice back to the
 * fragment's newFolder, rename, move or delete. Button handlers call removeDialogs so cached
 * dialogs are rebuilt on their next show. Back presses reach the fragment first, and passcode and
 * pause handling match the other screens.
 */
package com.zalnorio.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.crittercism.app.Crittercism;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.utils.SessionFragmentActivity;
import com.zalnorio.utils.ToastUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class FileManagerActivity extends SessionFragmentActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Crittercism.initialize(getApplicationContext(), getResources().getString(R.string.crittercism_app_id));

		setContentView(R.layout.activity_file_manager);
		// The intent must carry extras with a serializable FFile under "file"; it is handed to the
		// fragment unchanged as its "file" argument.
		FFile homeFile = (FFile) getIntent().getExtras().get("file");

		fileManagerFragement = new FileManagerFragement();

		Bundle bundle = new Bundle();
		bundle.putSerializable("file", homeFile);
		fileManagerFragement.setArguments(bundle);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.main, fileManagerFragement);
		transaction.commit();

		prefs = getSharedPreferences("dm_preferences", Context.MODE_PRIVATE);

		Tracker tracker = ((DMApplication) getApplication()).getTracker();
		tracker.setScreenName("File system");
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	private FileManagerFragement fileManagerFragement;

	private SharedPreferences prefs;

	@Override
	protected void onResume() {
		if (prefs.getBoolean("passcodeLock", false)) {
			setLoginActivity(new CheckPasscodeActivity());
		} else
			setLoginActivity(null);

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case FragmentFiles.DIALOG_NEW_FOLDER: {
			LayoutInflater factory = LayoutInflater.from(this);
			final View newFolderLayout = factory.inflate(R.layout.dialog_new_folder,
					null);

			final EditText folderEntry = (EditText) newFolderLayout.findViewById(R.id.new_folder_name);
			folderEntry.setText(""); // initial filename
			folderEntry.requestFocus();

			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.new_folder_dialog_title)
					.setView(newFolderLayout)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							DMApplication.showKeyboard(folderEntry, true);
							// An invalid name only shows a toast; the dialog is still discarded
							// below, so the user opens it again to retry.
							if(!FFile.isValidName(folderEntry.getText().toString())){
								ToastUtils.displayShort(getApplicationContext(), R.string.file_manager_name_cannot_be_empty);
							}else {
								System.out.println("homeFilesFragement=" + fileManagerFragement);
								System.out.println("folderEntry=" + folderEntry);
								System.out.println("folderEntry.getText()=" + folderEntry.getText());
								fileManagerFragement.newFolder(folderEntry.getText().toString());
								DMApplication.showKeyboard(folderEntry, false);
							}
							removeDialogs();
						}
					})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									DMApplication.showKeyboard(folderEntry, false);
									removeDialogs();
								}
							})
					.create();
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					DMApplication.showKeyboard(folderEntry, true);

				}
			});
		}
			break;

		// variables are referenced by the Rename Dialog
		case FragmentFiles.DIALOG_RENAME: {
			LayoutInflater factory = LayoutInflater.from(this);
			final View renameLayout = factory.inflate(R.layout.dialog_new_folder, null);

			final EditText renameText = (EditText) renameLayout.findViewById(R.id.new_folder_name);
			// Renaming works on the first item the selection's iterator returns, so the selection
			// must hold at least one file when this id is shown.
			FFile file = fileManagerFragement.getSelection().iterator().next();
			String toRename;
			// Audio files are prefilled from their title rather than their file name.
			if (file.getType() == FFileType.AUDIO) {
				toRename = file.getTitle();
			} else {
				toRename = file.getName();
			}
			// the name without its extension, after the last dot; a leading dot starts no extension
			int dot = toRename.trim().lastIndexOf('.');
			String justName;
			// For "song.mp3" dot is 4 and the box shows "song"; for ".nomedia" dot is 0, so the
			// whole name is kept, as it is when lastIndexOf finds no dot and returns -1.
			if (dot > 0) {
				justName = toRename.trim().substring(0, dot);
			} else
				justName = toRename;

			renameText.setText(justName);
			// The prefilled name is selected so typing replaces it.
			renameText.selectAll();

			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.rename_dialog_title)
					.setView(renameLayout)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// The trimmed entry is used for the validity check, the rename and the
							// confirmation toast alike.
							String newName = renameText.getText().toString().trim();
							if(!FFile.isValidName(newName)){
								ToastUtils.displayShort(getApplicationContext(), R.string.file_manager_name_cannot_be_empty);
							}else {
								fileManagerFragement.rename(newName);
								DMApplication.showKeyboard(renameText, false);

								String disp = getResources().getString(R.string.file_manager_rename_confirmation,
										newName);
								ToastUtils.display(getApplicationContext(), disp);

								removeDialogs();
							}
						}
					})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									DMApplication.showKeyboard(renameText, false);
									removeDialogs();
								}
							})
					.create();
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					DMApplication.showKeyboard(renameText, true);

				}
			});
		}
			break;
		case FragmentFiles.DIALOG_MOVE: {
			// Candidates are the siblings of the file manager's current folder, minus each
			// selected item and everything its ls(true) returns.
			final ArrayList<FFile> folders = FFile.Manager.getInstance(this, null).current()
					.getSiblings(false);
			// a folder never goes into itself or a folder inside it
			for (FFile selected : fileManagerFragement.getSelection()) {
				folders.remove(selected);
				folders.removeAll(selected.ls(true));
			}

			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.move_dialog_title)
					.setItems(getFoldersNamesArray(folders),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Names come from getFoldersNamesArray in the same order as
									// folders, so the tapped index which picks the matching FFile.
									FFile destination = folders.get(which);
									fileManagerFragement.move(destination);
									removeDialogs();
								}
							})
					.create();

		}
			break;
		case FragmentFiles.DIALOG_CONFIRM_DELETE: {
			LayoutInflater factory = LayoutInflater.from(this);
			final View confirmDeleteLayout = factory.inflate(R.layout.dialog_confirm_delete,
					null);


			// count is used twice: getQuantityString picks the plural form for it, then
			// String.format writes the number in, e.g. 1 selected file gives the singular text
			// with 1 filled in.
			int count = fileManagerFragement.getSelection().size();
			String message = getResources().getQuantityString(R.plurals.file_manager_delete_are_you_sure, count);
			message = String.format(message, count);
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.file_manager_delete_are_you_sure_title)
					.setMessage(message)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(confirmDeleteLayout)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							fileManagerFragement.delete();
							removeDialogs();
						}
					})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									removeDialogs();
								}
							})
					.create();
		}
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Drops all four cached dialogs, not only the one showing, so each id is built fresh by
	 * onCreateDialog the next time it is shown.
	 */
	void removeDialogs() {
		removeDialog(FragmentFiles.DIALOG_CONFIRM_DELETE);
		removeDialog(FragmentFiles.DIALOG_MOVE);
		removeDialog(FragmentFiles.DIALOG_RENAME);
		removeDialog(FragmentFiles.DIALOG_NEW_FOLDER);
	}

	/**
	 * One display name per folder, index for index with the list, as the move dialog needs.
	 */
	private CharSequence[] getFoldersNamesArray(ArrayList<FFile> folders) {
		CharSequence[] names = new CharSequence[folders.size()];

		for (int i = 0; i < folders.size(); ++i) {
			names[i] = folders.get(i).getName();
		}

		return names;
	}

	public void onBackPressed() {
		// The fragment gets the back press first; when it returns true the activity stays open.
		if (!fileManagerFragement.onBackPressed()) {

			super.onBackPressed();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Same two static MainActivity flags the other screens set on pause.
		MainActivity.isAdShowenNewLogic = true;
		MainActivity.isInterruptionThirdLogic = true;
	}

	
	
}
