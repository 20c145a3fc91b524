/*
 * Lists the files of one folder in a selectable grid or list, and lets the user share or delete
 * the selected files. newInstance stores a folder path and a category in the arguments.
 * onCreateView reads them, builds the layout and MediaAdapter for that category, refreshes the
 * "lastRun" preference, starts BackgroundService and runs FileScanTask. The task shows a progress
 * dialog, lists the folder on a background thread into ItemRecord objects sorted newest first, and
 * passes them to onFilesLoaded, which fills allEntries for the adapter. The adapter reports checks
 * through onSelectionChanged, which rebuilds selectedEntries, and the share and delete actions
 * work only on that list.
 */
package app.filebrowser;

import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.R;
import evtevan.whatsweb.whatsscanweb.whatsappwebscanner.activity.MainActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ItemRecord;

import app.media.MediaAdapter;

import androidx.core.content.FileProvider;

import utils.DirUtils;
import utils.MediaUtils;

import service.BackgroundService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FileListFragment extends Fragment implements MediaAdapter.SelectionListener {

    /**
     * Created by FileScanTask.onPreExecute and dismissed in onFilesLoaded. It stays null until a
     * scan has started, so onFilesLoaded depends on onPreExecute having run first for the same
     * scan.
     */
    public ProgressDialog progressDialog;
    /**
     * This field and the view fields below are bound from the freshly inflated layout in every
     * branch of onCreateView. They are null before the first view is created, and each later view
     * creation reassigns them.
     */
    public Button deleteButton;
    public Button shareButton;
    public CheckBox selectAllCheckBox;
    public TextView noFilesText;
    public LinearLayout containerLayout;
    /**
     * Log tag shared by the preference and service-start messages. The scan and delete code log
     * under their own tags.
     */
    public static final String LOG_TAG = "MainActivity";
    /**
     * Name of the private preferences file that holds the "lastRun" timestamp and the "enabled"
     * flag. It is opened in every branch of onCreateView.
     */
    public static final String PREFS_FILE = "PrefsFile";
    /**
     * Replaced with a new editor each time enableNotifications or updateLastRun runs. Between
     * calls it holds the editor that was used last.
     */
    public SharedPreferences.Editor prefsEditor = null;
    /**
     * Built in onCreateView over allEntries, with this fragment as its SelectionListener. Each
     * method that changes allEntries or the selected flags calls notifyDataSetChanged on it
     * afterwards, so the list on screen follows the data.
     */
    public MediaAdapter adapter;
    /**
     * The entries the adapter last reported as selected. onSelectionChanged rebuilds it from
     * scratch, and deleteSelectedFiles clears it. Share and delete do nothing while it is empty,
     * even when select-all has set every entry's flag.
     */
    public ArrayList<ItemRecord> selectedEntries = new ArrayList<>();
    /**
     * Starts true. The scan's comparator sets it to false the first time two items are compared,
     * so it stays true after a scan that found fewer than two items.
     */
    public boolean firstSort = true;
    public boolean canShare = true;
    public boolean canDelete = true;
    /**
     * The list handed to every MediaAdapter this fragment creates. It is never reassigned, only
     * cleared, refilled and trimmed, so the adapter keeps the same list object for its whole life.
     */
    public ArrayList<ItemRecord> allEntries = new ArrayList<>();
    /**
     * Set to the host activity when the view is created. onShareClicked passes it to FileProvider,
     * so sharing depends on a view having been created first.
     */
    public Context context;
    /**
     * Opened in onCreateView before the lastRun check. enableNotifications and updateLastRun both
     * call prefs.edit(), so they need this assignment to have happened.
     */
    public SharedPreferences prefs = null;

    /**
     * The title parameter is stored under the "category" key, and onCreateView chooses its layout
     * from that value. A title such as "video" gives the video grid, and any name not listed there
     * gives the image grid. The path is the folder the scan lists.
     */
    public static FileListFragment newInstance(String title,String path) {
        FileListFragment f = new FileListFragment();
        Bundle args =new Bundle();
        //Pass the values to the bundle
        args.putString("path",path);
        args.putString("category",title);
        // The arguments must be set before the fragment is attached, so that getArguments() in
        // onCreateView returns this bundle and not null.
        f.setArguments(args);
        return f;
    }


    /**
     * Returns null and finishes the activity when there are no arguments or no "category". Each
     * branch wires the same controls and differs only in layout, layout manager and the adapter's
     * row type. Wallpaper, image and any unknown category use image_activity with a 3-column
     * grid and TYPE_IMAGE. Video and gif use the same grid with TYPE_VIDEO. Audio, document and
     * status use doc_activity with a vertical list and TYPE_AUDIO, TYPE_DOCUMENT and TYPE_VOICE_NOTE.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Kept in a field so the share handler can use it later. The activity is read again
        // through getActivity() for the adapter and the finish calls.
        context = getActivity(); //For Fragments
        RecyclerView recyclerView;


        String Path = null,Category = null;

        // With no bundle, Path and Category both stay null. The toast is shown and the activity
        // finished here, and the category check below then returns null. With a bundle that lacks
        // "category", only the check below acts and no toast appears.
        if (getArguments() != null) {
            Path = getArguments().getString("path");
            Category = getArguments().getString("category");
        } else {
            // Handle the case where getArguments() returns null
            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            if (getActivity() != null) {
                getActivity().finish(); // Finish the current activity
            }
        }

        // Returning before the switch matters, because switching on a null String throws a
        // NullPointerException.
        if (Category == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }

        // The match is case-sensitive and exact. For example, "Status" with a capital S falls to
        // the default image grid here, although FileScanTask has a separate case for it. A path of
        // null still reaches the scan, which then returns an empty list.
        switch (Category){
            case "wallpaper":

                // The grid categories all inflate image_activity. Both this layout and
                // doc_activity must provide recycler_view, delete, share, gone, nofiles and
                // selectall, because every branch looks up the same ids.
                View v = inflater.inflate(R.layout.image_activity,container,false);
                recyclerView = v.findViewById(R.id.recycler_view);


                // Three equal columns, so ten files fill four rows: three full rows and one row
                // with a single cell.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
                // Passing this registers the fragment as the adapter's SelectionListener, which is
                // how onSelectionChanged gets called. allEntries is still empty at this point and
                // is filled when the scan finishes.
                adapter = new  MediaAdapter(MediaAdapter.TYPE_IMAGE,getActivity(),allEntries,this);

                deleteButton = v.findViewById(R.id.delete);
                shareButton = v.findViewById(R.id.share);
                // This layout is captured by the scan callback below. onFilesLoaded hides it only
                // when the scan returns nothing.
                RelativeLayout linearLayout = v.findViewById(R.id.gone);
                noFilesText = v.findViewById(R.id.nofiles);
                selectAllCheckBox = v.findViewById(R.id.selectall);

                // Tells RecyclerView that content changes don't alter its own size, so
                // notifyDataSetChanged doesn't trigger a re-layout of the parent.
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);

                prefs = requireContext()
                        .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);

                // On the first view creation "lastRun" is missing, so enableNotifications writes
                // it together with enabled=true. Later creations only refresh "lastRun".
                if (!prefs.contains("lastRun")) {
                    enableNotifications(null);
                } else
                    updateLastRun();
                Log.v(LOG_TAG, "Starting CheckRecentRun service...");
                // Runs on every view creation of every category. Calling startService on a service
                // that is already running delivers another start command to the same instance
                // rather than creating a second one.
                requireContext().startService(new Intent(getContext(), BackgroundService.class));

                requireContext().getSharedPreferences("Network", Context.MODE_PRIVATE).getBoolean("Status", false);
                Log.e("TEST", Path + "");

                // execute() calls onPreExecute right away on this thread, which creates and shows
                // progressDialog. The adapter and noFilesText are already assigned at this point,
                // and onFilesLoaded needs both.
                new FileScanTask(this,Category, new FileScanTask.ScanCallback() {
                    @Override
                    public void onScanComplete(List<ItemRecord> files) {
                        onFilesLoaded(linearLayout, files);
                    }
                }).execute(Path);




                // Sets or clears the selected flag on every entry. selectedEntries changes only
                // when the adapter later calls onSelectionChanged.
                selectAllCheckBox.setOnCheckedChangeListener
                        (new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                onSelectAllChanged(buttonView, isChecked);
                            }
                        });

                // Each listener forwards the clicked view, but the handlers work only from
                // selectedEntries.
                shareButton.setOnClickListener(v1 -> onShareClicked(v1));

                // Delete button click listener
                deleteButton.setOnClickListener(v1 -> onDeleteClicked(v1));

                return v;

            case "video":
                View view = inflater.inflate(R.layout.image_activity,container,false);
                RecyclerView recyclerView1 = view.findViewById(R.id.recycler_view);


                recyclerView1.setLayoutManager(new GridLayoutManager(getContext(),3));
                // Video files use TYPE_VIDEO rows in the same 3-column grid as images. The scan's
                // video case also gives each item a video icon and a transparent colour.
                adapter = new  MediaAdapter(MediaAdapter.TYPE_VIDEO,getActivity(),allEntries,this);

                deleteButton = view.findViewById(R.id.delete);
                shareButton = view.findViewById(R.id.share);
                // Like the other branches, this captures its own layout for the callback, so an
                // empty result hides only the layout of this inflated view.
                RelativeLayout includes = view.findViewById(R.id.gone);
                noFilesText = view.findViewById(R.id.nofiles);
                selectAllCheckBox = view.findViewById(R.id.selectall);

                recyclerView1.setHasFixedSize(true);
                recyclerView1.setAdapter(adapter);

                prefs = requireContext()
                        .getSharedPreferences(
                                PREFS_FILE, Context.MODE_PRIVATE);

                // Same lastRun bookkeeping as the wallpaper branch. Whichever category opens first
                // creates the key, and every later creation in any category only refreshes the
                // timestamp.
                if (!prefs.contains("lastRun")) {
                    enableNotifications(null);
                } else
                    updateLastRun();
                Log.v(LOG_TAG, "Starting CheckRecentRun service...");
                requireContext().startService(new Intent(getContext(), BackgroundService.class));

                requireContext().getSharedPreferences("Network", Context.MODE_PRIVATE).getBoolean("Status", false);
                Log.e("TEST", Path + "");
                {
                    new FileScanTask(this,Category, new FileScanTask.ScanCallback() {
                        @Override
                        public void onScanComplete(List<ItemRecord> files) {
                            onFilesLoaded(includes, files);
                        }
                    }).execute(Path);
                }

                selectAllCheckBox.setOnCheckedChangeListener
                        (new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                onSelectAllChanged(buttonView, isChecked);
                            }
                        });

                shareButton.setOnClickListener(v1 -> onShareClicked(v1));

                // Delete button click listener
                deleteButton.setOnClickListener(v1 -> onDeleteClicked(v1));


                return view;

            case "image":
                View views = inflater.inflate(R.layout.image_activity,container,false);
                RecyclerView recyclerViews = views.findViewById(R.id.recycler_view);


                recyclerViews.setLayoutManager(new GridLayoutManager(getContext(),3));
                // The "image" and "wallpaper" categories build identical views. They differ only
                // in the category string passed to the scan, which picks separate but matching
                // switch cases.
                adapter = new  MediaAdapter(MediaAdapter.TYPE_IMAGE,getActivity(),allEntries,this);

                deleteButton = views.findViewById(R.id.delete);
                shareButton = views.findViewById(R.id.share);
                RelativeLayout includex = views.findViewById(R.id.gone);
                noFilesText = views.findViewById(R.id.nofiles);
                selectAllCheckBox = views.findViewById(R.id.selectall);

                recyclerViews.setHasFixedSize(true);
                recyclerViews.setAdapter(adapter);

                prefs = requireContext()
                        .getSharedPreferences(
                                PREFS_FILE, Context.MODE_PRIVATE);

                if (!prefs.contains("lastRun")) {
                    enableNotifications(null);
                } else
                    updateLastRun();
                Log.v(LOG_TAG, "Starting CheckRecentRun service...");
                requireContext().startService(new Intent(getContext(), BackgroundService.class));

                requireContext().getSharedPreferences("Network", Context.MODE_PRIVATE).getBoolean("Status", false);
                Log.e("TEST", Path + "");
                {
                    new FileScanTask(this,Category, new FileScanTask.ScanCallback() {
                        @Override
                        public void onScanComplete(List<ItemRecord> files) {
                            onFilesLoaded(includex, files);
                        }
                    }).execute(Path);
                }

                selectAllCheckBox.setOnCheckedChangeListener
                        (new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                onSelectAllChanged(buttonView, isChecked);
                            }
                        });

                shareButton.setOnClickListener(v1 -> onShareClicked(v1));

                // Delete button click listener
                deleteButton.setOnClickListener(v1 -> onDeleteClicked(v1));

                return views;

            case "gif":
                View vi = inflater.inflate(R.layout.image_activity,container,false);
                RecyclerView ivecyclerView = vi.findViewById(R.id.recycler_view);


                ivecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
                // GIFs are shown with TYPE_VIDEO rows, the same as the video category.
                adapter = new  MediaAdapter(MediaAdapter.TYPE_VIDEO,getActivity(),allEntries,this);

                deleteButton = vi.findViewById(R.id.delete);
                shareButton = vi.findViewById(R.id.share);
                RelativeLayout linearLayoutu = vi.findViewById(R.id.gone);
                noFilesText = vi.findViewById(R.id.nofiles);
                selectAllCheckBox = vi.findViewById(R.id.selectall);

                ivecyclerView.setHasFixedSize(true);
                ivecyclerView.setAdapter(adapter);

                prefs = requireContext()
                        .getSharedPreferences(
                                PREFS_FILE, Context.MODE_PRIVATE);

                if (!prefs.contains("lastRun")) {
                    enableNotifications(null);
                } else
                    updateLastRun();
                Log.v(LOG_TAG, "Starting CheckRecentRun service...");
                requireContext().startService(new Intent(getContext(), BackgroundService.class));

                requireContext().getSharedPreferences("Network", Context.MODE_PRIVATE).getBoolean("Status", false);
                Log.e("TEST", Path + "");
                {
                    new FileScanTask(this,Category, new FileScanTask.ScanCallback() {
                        @Override
                        public void onScanComplete(List<ItemRecord> files) {
                            onFilesLoaded(linearLayoutu, files);
                        }
                    }).execute(Path);
                }

                selectAllCheckBox.setOnCheckedChangeListener
                        (new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                onSelectAllChanged(buttonView, isChecked);
                            }
                        });

                shareButton.setOnClickListener(v1 -> onShareClicked(v1));

                // Delete button click listener
                deleteButton.setOnClickListener(v1 -> onDeleteClicked(v1));


                return vi;

            case "audio":

                View vr = inflater.inflate(R.layout.doc_activity,container,false);
                RecyclerView recyclerViewr = vr.findViewById(R.id.recycler_view);


                // The list categories use a single-column vertical list instead of the grid,
                // inflated from doc_activity.
                recyclerViewr.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new  MediaAdapter(MediaAdapter.TYPE_AUDIO,getActivity(),allEntries,this);

                deleteButton = vr.findViewById(R.id.delete);
                shareButton = vr.findViewById(R.id.share);
                RelativeLayout linearLayouttr = vr.findViewById(R.id.gone);
                noFilesText = vr.findViewById(R.id.nofiles);
                selectAllCheckBox = vr.findViewById(R.id.selectall);

                recyclerViewr.setHasFixedSize(true);
                recyclerViewr.setAdapter(adapter);

                prefs = requireContext()
                        .getSharedPreferences(
                                PREFS_FILE, Context.MODE_PRIVATE);

                if (!prefs.contains("lastRun")) {
                    enableNotifications(null);
                } else
                    updateLastRun();
                Log.v(LOG_TAG, "Starting CheckRecentRun service...");
                requireContext().startService(new Intent(getContext(), BackgroundService.class));

                requireContext().getSharedPreferences("Network", Context.MODE_PRIVATE).getBoolean("Status", false);
                Log.e("TEST", Path + "");
                {
                    new FileScanTask(this,Category, new FileScanTask.ScanCallback() {
                        @Override
                        public void onScanComplete(List<ItemRecord> files) {
                            onFilesLoaded(linearLayouttr, files);
                        }
                    }).execute(Path);
                }

                selectAllCheckBox.setOnCheckedChangeListener
                        (new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                onSelectAllChanged(buttonView, isChecked);
                            }
                        });

                shareButton.setOnClickListener(v1 -> onShareClicked(v1));

                // Delete button click listener
                deleteButton.setOnClickListener(v1 -> onDeleteClicked(v1));


                return vr;

            case "document":

                View vrr = inflater.inflate(R.layout.doc_activity,container,false);
                RecyclerView recycerView = vrr.findViewById(R.id.recycler_view);


                recycerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // The scan's "document" case also sizes folders found inside a subfolder, so rows
                // in this category can show a non-zero size for nested directories.
                adapter = new  MediaAdapter(MediaAdapter.TYPE_DOCUMENT,getActivity(),allEntries,this);

                deleteButton = vrr.findViewById(R.id.delete);
                shareButton = vrr.findViewById(R.id.share);
                RelativeLayout includer = vrr.findViewById(R.id.gone);
                noFilesText = vrr.findViewById(R.id.nofiles);
                selectAllCheckBox = vrr.findViewById(R.id.selectall);

                recycerView.setHasFixedSize(true);
                recycerView.setAdapter(adapter);

                prefs = requireContext()
                        .getSharedPreferences(
                                PREFS_FILE, Context.MODE_PRIVATE);

                if (!prefs.contains("lastRun")) {
                    enableNotifications(null);
                } else
                    updateLastRun();
                Log.v(LOG_TAG, "Starting CheckRecentRun service...");
                requireContext().startService(new Intent(getContext(), BackgroundService.class));

                requireContext().getSharedPreferences("Network", Context.MODE_PRIVATE).getBoolean("Status", false);
                Log.e("TEST", Path + "");
                {
                    new FileScanTask(this,Category, new FileScanTask.ScanCallback() {
                        @Override
                        public void onScanComplete(List<ItemRecord> files) {
                            onFilesLoaded(includer, files);
                        }
                    }).execute(Path);
                }

                selectAllCheckBox.setOnCheckedChangeListener
                        (new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                onSelectAllChanged(buttonView, isChecked);
                            }
                        });

                shareButton.setOnClickListener(v1 -> onShareClicked(v1));

                // Delete button click listener
                deleteButton.setOnClickListener(v1 -> onDeleteClicked(v1));


                return vrr;


            case "status":
                View vrr2 = inflater.inflate(R.layout.doc_activity,container,false);
                RecyclerView recycerView2 = vrr2.findViewById(R.id.recycler_view);


                recycerView2.setLayoutManager(new LinearLayoutManager(getContext()));
                // The "status" category uses voice-note rows. The scan gives top-level files a red
                // colour and files one level down a light blue colour.
                adapter = new  MediaAdapter(MediaAdapter.TYPE_VOICE_NOTE,getActivity(),allEntries,this);

                deleteButton = vrr2.findViewById(R.id.delete);
                shareButton = vrr2.findViewById(R.id.share);
                RelativeLayout include2 = vrr2.findViewById(R.id.gone);
                noFilesText = vrr2.findViewById(R.id.nofiles);
                selectAllCheckBox = vrr2.findViewById(R.id.selectall);

                recycerView2.setHasFixedSize(true);
                recycerView2.setAdapter(adapter);

                prefs = requireContext()
                        .getSharedPreferences(
                                PREFS_FILE, Context.MODE_PRIVATE);

                if (!prefs.contains("lastRun")) {
                    enableNotifications(null);
                } else
                    updateLastRun();
                Log.v(LOG_TAG, "Starting CheckRecentRun service...");
                requireContext().startService(new Intent(getContext(), BackgroundService.class));

                requireContext().getSharedPreferences("Network", Context.MODE_PRIVATE).getBoolean("Status", false);
                Log.e("TEST", Path + "");
                {
                    new FileScanTask(this,Category, new FileScanTask.ScanCallback() {
                        @Override
                        public void onScanComplete(List<ItemRecord> files) {
                            onFilesLoaded(include2, files);
                        }
                    }).execute(Path);
                }

                selectAllCheckBox.setOnCheckedChangeListener
                        (new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                onSelectAllChanged(buttonView, isChecked);
                            }
                        });

                shareButton.setOnClickListener(v1 -> onShareClicked(v1));

                // Delete button click listener
                deleteButton.setOnClickListener(v1 -> onDeleteClicked(v1));


                return vrr2;


            default:
                // Any category not matched above, including "Status" and "nondefault", lands here
                // with an image grid. The scan still receives the original category string, so
                // "nondefault" items get document icons inside this image grid.
                View view1 = inflater.inflate(R.layout.image_activity,container,false);
                recyclerView = view1.findViewById(R.id.recycler_view);


                recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
                adapter = new  MediaAdapter(MediaAdapter.TYPE_IMAGE,getActivity(),allEntries,this);

                deleteButton = view1.findViewById(R.id.delete);
                shareButton = view1.findViewById(R.id.share);
                RelativeLayout linear = view1.findViewById(R.id.gone);
                noFilesText = view1.findViewById(R.id.nofiles);
                selectAllCheckBox = view1.findViewById(R.id.selectall);

                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);

                prefs = requireContext()
                        .getSharedPreferences(
                                PREFS_FILE,
                                Context.MODE_PRIVATE);
                if (!prefs.contains("lastRun")) {
                    enableNotifications(null);
                } else
                    updateLastRun();
                Log.v(LOG_TAG, "Starting CheckRecentRun service...");
                requireContext().startService(new Intent(getContext(), BackgroundService.class));

                requireContext().getSharedPreferences("Network", Context.MODE_PRIVATE).getBoolean("Status", false);
                Log.e("TEST", Path + "");

                {
                    new FileScanTask(this,Category, new FileScanTask.ScanCallback() {
                        @Override
                        public void onScanComplete(List<ItemRecord> files) {
                            onFilesLoaded(linear, files);
                        }
                    }).execute(Path);
                }

                selectAllCheckBox.setOnCheckedChangeListener
                        (new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                onSelectAllChanged(buttonView, isChecked);
                            }
                        });

                shareButton.setOnClickListener(v1 -> onShareClicked(v1));

                // Delete button click listener
                deleteButton.setOnClickListener(v1 -> onDeleteClicked(v1));


                return view1;



        }

    }

    /**
     * Runs on AsyncTask's default executor. The fragment is held through a WeakReference so the
     * pending task does not keep it reachable. Every call to fragmentRef.get() inside the task
     * expects the fragment to still exist while the task runs.
     */
    public static class FileScanTask extends AsyncTask<String, Void, Object> {
        public WeakReference<FileListFragment> fragmentRef;
        /**
         * Set once in the constructor. onPostExecute calls it on the main thread with the scanned
         * list.
         */
        public ScanCallback callback;
        /**
         * Chooses the switch case in doInBackground with an exact, case-sensitive match. "status"
         * and "Status" are different cases that produce different items.
         */
        public String category;

        /**
         * Receives the finished list on the main thread. The list may be empty but is never null.
         */
        public interface ScanCallback {
            void onScanComplete(List<ItemRecord> files);
        }

        public FileScanTask(FileListFragment fragment,String category, ScanCallback callback) {
            fragmentRef = new WeakReference<>(fragment);
            this.category = category;
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            // A new dialog replaces any earlier one held in the field. It uses the fragment's
            // context, so the task must be started while the fragment is attached.
            fragmentRef.get().progressDialog = new ProgressDialog(fragmentRef.get().getContext());
            fragmentRef.get().progressDialog.setMessage("Please Wait");
            // Not cancelable, so back presses and outside taps don't close it. It stays on screen
            // until onFilesLoaded dismisses it.
            fragmentRef.get().progressDialog.setCancelable(false);
            if (!fragmentRef.get().progressDialog.isShowing()) {
                fragmentRef.get().progressDialog.show();
            }

        }

        /**
         * Lists the folder and, for each direct subfolder, that subfolder's direct children;
         * deeper levels are not walked. Every item stores its lastModified time, its byte count and
         * its short formatted size. A null
         * path, an unreadable folder, or a category with no matching case all give an empty list,
         * which onFilesLoaded shows as the no-files state.
         */
        @Override
        public Object doInBackground(String... params) {
            // Only the first path is read. execute() with no arguments would throw
            // ArrayIndexOutOfBoundsException here.
            String path = params[0];
            List<ItemRecord> files = new ArrayList<>();
            if (path != null) {
                File folder = new File(path);
                // listFiles returns null when the path is not a directory or cannot be read. That
                // case goes to the log branch below and leaves the list empty.
                File[] folderFiles = folder.listFiles();
                if (folderFiles != null) {
                    for (File file : folderFiles) {
                        ItemRecord item;
                        // Each case decides which top-level entries become items and which icon
                        // and colour they get. A category that matches no case adds nothing for
                        // any file.
                        switch (category){
                            case "wallpaper":{
                                // Code for handling wallpaper
                                // Include files in both directory and inner directories
                                if (file.isFile()) { // Checking if it's a file
                                    // The suffix test skips ".nomedia" marker files. It also skips
                                    // any name ending that way, such as "a.nomedia".
                                    if (!file.getName().endsWith(".nomedia")) {
                                        item = new ItemRecord();
                                        item.setName(file.getName());
                                        item.setPath(file.getPath());
                                        item.setLastModified(file.lastModified());
                                        // getFileSize is called twice per item, once for the
                                        // formatted label and once for the numeric size. Both
                                        // calls return the same value unless the file changes
                                        // between them.
                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(file)));

                                        item.setSize(getFileSize(file));
                                        files.add(item);
                                    }
                                } else if (file.isDirectory()) {
                                    // A direct subfolder named exactly "Sent" is skipped along
                                    // with everything in it. The match is case-sensitive, so
                                    // "sent" is still walked.
                                    if (!file.getName().equals("Sent")) {
                                        // Iterate through inner directory contents
                                        File[] innerFiles = file.listFiles();
                                        if (innerFiles != null) {
                                            for (File innerFile : innerFiles) {
                                                if (!innerFile.getName().endsWith(".nomedia")) {
                                                    item = new ItemRecord();
                                                    item.setName(innerFile.getName());
                                                    item.setPath(innerFile.getPath());
                                                    item.setLastModified(innerFile.lastModified());
                                                    // The same subfolder walk appears in the wallpaper,
                                                    // image, gif, video, audio, document and status
                                                    // cases. Items found one level down are mixed with
                                                    // the top-level files and are ordered only by the
                                                    // sort at the end.
                                                    item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(innerFile)));
                                                    item.setSize(getFileSize(innerFile));
                                                    Log.e("size", String.valueOf(getFileSize(innerFile)));
                                                    files.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                            }break;
                            case "image":{
                                // Code for handling image
                                // Include files in both directory and inner directories
                                if (file.isFile()) { // Checking if it's a file
                                    if (!file.getName().endsWith(".nomedia")) {
                                        item = new ItemRecord();
                                        item.setName(file.getName());
                                        item.setPath(file.getPath());
                                        item.setLastModified(file.lastModified());
                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(file)));
                                        item.setSize(getFileSize(file));
                                        files.add(item);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        // Iterate through inner directory contents
                                        File[] innerFiles = file.listFiles();
                                        if (innerFiles != null) {
                                            for (File innerFile : innerFiles) {
                                                if (!innerFile.getName().endsWith(".nomedia")) {
                                                    item = new ItemRecord();
                                                    item.setName(innerFile.getName());
                                                    item.setPath(innerFile.getPath());
                                                    item.setLastModified(innerFile.lastModified());
                                                    item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(innerFile)));
                                                    item.setSize(getFileSize(innerFile));
                                                    Log.e("size", String.valueOf(getFileSize(innerFile)));
                                                    files.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                            }break;
                            case "gif":{
                                // Code for handling GIF
                                // Include files in both directory and inner directories
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        item = new ItemRecord();
                                        item.setName(file.getName());
                                        item.setPath(file.getPath());
                                        item.setLastModified(file.lastModified());
                                        // Top-level GIF files get video_ic, while files one level
                                        // down get videos_ic. The video case uses the same split.
                                        item.setIcon(R.drawable.video_ic);
                                        item.setColor(R.color.transparent);
                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(file)));
                                        item.setSize(getFileSize(file));
                                        files.add(item);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        // Iterate through inner directory contents
                                        File[] innerFiles = file.listFiles();
                                        if (innerFiles != null) {
                                            for (File innerFile : innerFiles) {
                                                if (!innerFile.getName().endsWith(".nomedia")) {
                                                    item = new ItemRecord();
                                                    item.setName(innerFile.getName());
                                                    item.setPath(innerFile.getPath());
                                                    item.setLastModified(innerFile.lastModified());
                                                    item.setIcon(R.drawable.videos_ic);
                                                    item.setColor(R.color.transparent);
                                                    item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(innerFile)));
                                                    item.setSize(getFileSize(innerFile));
                                                    Log.e("size", String.valueOf(getFileSize(innerFile)));
                                                    files.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                            }break;
                            case "video":{
                                // Code for handling video
                                // Include files in both directory and inner directories
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        item = new ItemRecord();
                                        item.setName(file.getName());
                                        item.setPath(file.getPath());
                                        item.setIcon(R.drawable.video_ic);
                                        item.setColor(R.color.transparent);
                                        item.setLastModified(file.lastModified());
                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(file)));
                                        item.setSize(getFileSize(file));
                                        files.add(item);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        // Iterate through inner directory contents
                                        File[] innerFiles = file.listFiles();
                                        if (innerFiles != null) {
                                            for (File innerFile : innerFiles) {
                                                if (!innerFile.getName().endsWith(".nomedia")) {
                                                    item = new ItemRecord();
                                                    item.setName(innerFile.getName());
                                                    item.setPath(innerFile.getPath());
                                                    item.setLastModified(innerFile.lastModified());
                                                    item.setIcon(R.drawable.videos_ic);
                                                    item.setColor(R.color.transparent);
                                                    item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(innerFile)));
                                                    item.setSize(getFileSize(innerFile));
                                                    Log.e("size", String.valueOf(getFileSize(innerFile)));
                                                    files.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                            }break;
                            case "audio":{
                                // Code for handling audio
                                // Include files in both directory and inner directories
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        item = new ItemRecord();
                                        item.setName(file.getName());
                                        item.setPath(file.getPath());
                                        item.setLastModified(file.lastModified());
                                        item.setIcon(R.drawable.roundaud);
                                        // Audio items get the roundaud icon and the purple colour
                                        // at both levels. The MIME lookup that follows does not
                                        // change the item.
                                        item.setColor(R.color.purple);
                                        MediaUtils.getMediaType(file.getPath());
                                        Uri Path = Uri.fromFile(new File((file.getPath())));
                                        if (MimeTypeMap.getSingleton().hasExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()))) {
                                            String mimeName = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()));
                                            assert mimeName != null;
                                            String type = mimeName.split("/")[0];
                                        }
                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(file)));
                                        item.setSize(getFileSize(file));
                                        files.add(item);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        // Iterate through inner directory contents
                                        File[] innerFiles = file.listFiles();
                                        if (innerFiles != null) {
                                            for (File innerFile : innerFiles) {
                                                if (!innerFile.getName().endsWith(".nomedia")) {
                                                    item = new ItemRecord();
                                                    item.setName(innerFile.getName());
                                                    item.setPath(innerFile.getPath());
                                                    item.setLastModified(innerFile.lastModified());
                                                    item.setIcon(R.drawable.roundaud);
                                                    item.setColor(R.color.purple);
                                                    MediaUtils.getMediaType(innerFile.getPath());
                                                    Uri Path = Uri.fromFile(new File((innerFile.getPath())));
                                                    if (MimeTypeMap.getSingleton().hasExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()))) {
                                                        String mimeName = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()));
                                                        String type = mimeName.split("/")[0];
                                                    }
                                                    item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(innerFile)));
                                                    item.setSize(getFileSize(innerFile));
                                                    files.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                            }break;
                            // "document" and "nondefault" share one branch and produce identical
                            // items.
                            case "document":
                            case "nondefault": {
                                // Code for handling documents
                                // Include files in both directory and inner directories
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        item = new ItemRecord();
                                        item.setName(file.getName());
                                        item.setPath(file.getPath());
                                        item.setIcon(R.drawable.rounddoc);
                                        // Document items get the rounddoc icon and the parrot
                                        // colour at both levels.
                                        item.setColor(R.color.parrot);
                                        MediaUtils.getMediaType(file.getPath());
                                        item.setLastModified(file.lastModified());
                                        Uri Path = Uri.fromFile(new File((file.getPath())));
                                        if (MimeTypeMap.getSingleton().hasExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()))) {
                                            String mimeName = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()));
                                            String type = mimeName.split("/")[0];
                                        }
                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(file)));
                                        item.setSize(getFileSize(file));
                                        files.add(item);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        // Iterate through inner directory contents
                                        File[] innerFiles = file.listFiles();
                                        if (innerFiles != null) {
                                            for (File innerFile : innerFiles) {
                                                if (!innerFile.getName().endsWith(".nomedia")) {
                                                    item = new ItemRecord();
                                                    item.setName(innerFile.getName());
                                                    item.setPath(innerFile.getPath());
                                                    item.setLastModified(innerFile.lastModified());
                                                    item.setIcon(R.drawable.rounddoc);
                                                    item.setColor(R.color.parrot);
                                                    MediaUtils.getMediaType(innerFile.getPath());
                                                    Uri Path = Uri.fromFile(new File((innerFile.getPath())));
                                                    if (MimeTypeMap.getSingleton().hasExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()))) {
                                                        String mimeName = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()));
                                                        String type = mimeName.split("/")[0];
                                                    }
                                                    // Only this branch sizes nested folders. A folder
                                                    // inside a subfolder gets its total size from
                                                    // DirUtils instead of 0. The size is worked out
                                                    // twice, once for the label and once for
                                                    // setSize.
                                                    item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), innerFile.isDirectory() ? DirUtils.getFolderSize(innerFile) : getFileSize(innerFile)));
                                                    item.setSize(innerFile.isDirectory() ? DirUtils.getFolderSize(innerFile) : getFileSize(innerFile));
                                                    files.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                            }break;
                            // "Status" with a capital S adds only top-level regular files and
                            // never opens subfolders. Its items get no icon and no colour.
                            case "Status": {
                                // Only plain files are listed here, without icon or colour
                                if (file.isFile() && !file.getName().endsWith(".nomedia")) {
                                    item = new ItemRecord();
                                    item.setName(file.getName());
                                    item.setPath(file.getPath());
                                    item.setLastModified(file.lastModified());
                                    item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(file)));
                                    item.setSize(getFileSize(file));
                                    files.add(item);
                                }
                            }break;
                            // Lower-case "status" walks one subfolder level, like the media cases,
                            // and sets icons and colours on its items.
                            case "status": {
                                // Code for handling status
                                // Include files in both directory and inner directories
                                if (file.isFile()) {
                                    if (!file.getName().endsWith(".nomedia")) {
                                        item = new ItemRecord();
                                        item.setName(file.getName());
                                        item.setPath(file.getPath());
                                        item.setLastModified(file.lastModified());
                                        item.setIcon(R.drawable.roundvoi);
                                        item.setColor(R.color.red);
                                        MediaUtils.getMediaType(file.getPath());
                                        Uri Path = Uri.fromFile(new File((file.getPath())));
                                        if (MimeTypeMap.getSingleton().hasExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()))) {
                                            String mimeName = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()));
                                            String type = mimeName.split("/")[0];
                                        }
                                        item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(file)));
                                        item.setSize(getFileSize(file));
                                        files.add(item);
                                    }
                                } else if (file.isDirectory()) {
                                    if (!file.getName().equals("Sent")) {
                                        // Iterate through inner directory contents
                                        File[] innerFiles = file.listFiles();
                                        if (innerFiles != null) {
                                            for (File innerFile : innerFiles) {
                                                if (!innerFile.getName().endsWith(".nomedia")) {
                                                    item = new ItemRecord();
                                                    item.setName(innerFile.getName());
                                                    item.setPath(innerFile.getPath());
                                                    item.setLastModified(innerFile.lastModified());
                                                    item.setIcon(R.drawable.roundvoi);
                                                    // Nested status items use lightblue, while top-level
                                                    // ones use red. This is the only case here where the
                                                    // colour depends on the depth of the file.
                                                    item.setColor(R.color.lightblue);
                                                    MediaUtils.getMediaType(innerFile.getPath());
                                                    Uri Path = Uri.fromFile(new File((innerFile.getPath())));
                                                    if (MimeTypeMap.getSingleton().hasExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()))) {
                                                        String mimeName = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Path.toString()));
                                                        String type = mimeName.split("/")[0];
                                                    }
                                                    item.setSizeText(Formatter.formatShortFileSize(fragmentRef.get().getContext(), getFileSize(innerFile)));
                                                    item.setSize(getFileSize(innerFile));
                                                    files.add(item);
                                                }
                                            }
                                        }
                                    }
                                }
                            }break;


                        }

                    }
                } else {
                    // Logs only the folder's last name element. The empty list is still returned
                    // and shown as the no-files state.
                    Log.e("Files", "No files found in " + folder.getName());
                }
                // Sorts newest first by getLastModified, which is in milliseconds. For
                // left 1000 and right 2000, compareTo gives a negative value and the minus makes
                // it positive, so the 2000 entry comes first. Lists of zero or one item never call
                // compare, so firstSort then stays true. Each comparison calls fragmentRef.get(),
                // so the fragment must still be reachable while the sort runs.
                Collections.sort(files, new Comparator<ItemRecord>() {
                    @Override
                    public int compare(ItemRecord left, ItemRecord right) {
                        // This writes a field on the fragment from the background thread during
                        // the sort. The sort runs only for a non-null path.
                        fragmentRef.get().firstSort = false;
                        return -left.getLastModified().compareTo(right.getLastModified());
                    }
                });
            } else {
                // A null path skips both the listing and the sort and returns an empty list.
                Log.e("Files", "Path is empty");
            }
            // Returned as Object to match the task's declared result type, and cast back to
            // List<ItemRecord> in onPostExecute.
            return files;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread, so the callback can touch the dialog, adapter and views
            // directly.
            if (callback != null) {
                callback.onScanComplete((List<ItemRecord>) result);
            }
        }
    }

    /**
     * Returns the byte length only for an existing regular file. A directory, a missing path or
     * null gives 0, so a folder listed as an item shows a size of 0 unless a caller uses
     * DirUtils.getFolderSize instead.
     */
    public static long getFileSize (File file){

        if (file != null && file.isFile())
            return file.length();

        return 0;
    }


    /**
     * Does nothing when nothing is selected. Otherwise the first loop collects the selected paths,
     * and the second turns each path into a content URI through FileProvider. FileProvider throws
     * IllegalArgumentException for a file outside the paths it is configured to serve.
     */
    private void onShareClicked( View v) {
        if (!selectedEntries.isEmpty()) {

            ArrayList<String> paths = new ArrayList<>();
            Intent shareintent = new Intent();
            for (int items = 0; items < selectedEntries.size(); ++items) {
                paths.add(selectedEntries.get(items).getPath());
                Log.e("selected", "" + selectedEntries.get(items).getPath());

            }

            shareintent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareintent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
            shareintent.setType("*/*");


            ArrayList<Uri> files = new ArrayList<>();
            for (String path : paths) {
                Uri uri = FileProvider.getUriForFile(context, "evtevan.whatsweb.whatsscanweb.whatsappwebscanner.provider", new File(path));
                files.add(uri);
            }

            shareintent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            // Sent directly without a chooser, so the system decides how to present the apps that
            // can handle ACTION_SEND_MULTIPLE.
            startActivity(shareintent);
        }
    }
    private void onDeleteClicked( View v) {
        // Deletion always goes through the confirmation dialog. Nothing is removed until the user
        // presses YES.
        showDeleteConfirmation(v);
    }
    /**
     * The View parameter is not read, which is why onCreateView can pass null. apply() saves
     * asynchronously, so the values are visible through prefs at once even before they reach disk.
     */
    public void enableNotifications(View v) {
        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.putBoolean("enabled", true);
        prefsEditor.apply();
        Log.v(LOG_TAG, "Notifications enabled");
    }
    /**
     * Replaces allEntries rather than appending to it, so a second scan on the same fragment lists
     * its entries once. progressDialog is the one created by the scan's onPreExecute. An empty or
     * null result shows noFilesText and hides the given layout with GONE, so the layout takes no
     * space. A non-empty result only makes noFilesText INVISIBLE, which keeps its space.
     */
    public void onFilesLoaded(RelativeLayout layout, List<ItemRecord> files) {
        // Clearing first means a result with zero items also empties the list. The adapter is
        // notified only in the non-empty branch.
        allEntries.clear();
        if (files!= null && !files.isEmpty()) {
            allEntries.addAll(files);
            adapter.notifyDataSetChanged();
            // The dialog is dismissed in both branches, so the non-cancelable dialog never
            // outlives a finished scan.
            progressDialog.dismiss();
            noFilesText.setVisibility(View.INVISIBLE);

        } else {
            progressDialog.dismiss();
            Log.e("Nofiles", "NO Files Found");
            noFilesText.setVisibility(View.VISIBLE);
            // The layout is hidden but never shown again here, so a later non-empty scan on the
            // same view leaves it hidden.
            layout.setVisibility(View.GONE);
        }
    }
    /**
     * Both branches walk every entry by index and only change the selected flag. The adapter
     * refresh at the end redraws the check states.
     */
    public void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (int items = 0; items < allEntries.size(); ++items)
                allEntries.get(items).setSelected(true);
        } else {
            for (int items = 0; items < allEntries.size(); ++items)
                allEntries.get(items).setSelected(false);
        }

        adapter.notifyDataSetChanged();
    }
    /**
     * Shows nothing while selectedEntries is empty. YES leads to deletion, and NO or a back press
     * closes the dialog without changing any data.
     */
    public void showDeleteConfirmation(View view) {
        if (!selectedEntries.isEmpty()) {
            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(getContext());
            alertbuilder.setMessage("Are you sure you want to delete selected files?");
            alertbuilder.setCancelable(true);

            alertbuilder.setPositiveButton("YES",
                    (di, i) -> onDeleteConfirmed(di, i));
            // The listener is empty, so pressing NO only lets the dialog close as it does by
            // default.
            alertbuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            AlertDialog deleter = alertbuilder.create();
            deleter.show();
        }

    }
    /**
     * Called from the YES button. It forwards the button index and ignores the dialog.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteSelectedFiles(which);
    }
    /**
     * Worked example with three selected files where the second one is missing. After the first
     * file, status is 1. The second sets it to 0. The third is deleted, but because status is
     * already 0 the loop continues without setting 1. The final 0 shows "Couldn't delete some
     * files". An empty selection leaves 65535 and shows no toast.
     */
    public void deleteSelectedFiles(int which) {
        ArrayList<ItemRecord> items = new ArrayList<ItemRecord>();
        // Stays 65535 until at least one selected file has been processed, and 0 once one failed
        int status = 65535;
        for (ItemRecord selectedFiles : selectedEntries) {
            File selectedFile = new File(selectedFiles.getPath());
            if (selectedFile.exists()) {
                if (selectedFile.delete()) {
                    // Only files that were actually deleted are collected. Failed or missing
                    // entries stay in allEntries and remain visible.
                    items.add(selectedFiles);
                    if (status == 0) {
                        continue;
                    }
                } else {
                    Log.e("TEST", "" + selectedFile.getName() + " delete failed");
                    status = 0;
                }
            } else {
                Log.e("TEST", "" + selectedFile.getName() + " doesn't exists");
                status = 0;
            }
            // Set after a processed entry unless an earlier or this delete failed.
            if (status != 0) status = 1;
        }


        // The selection is cleared whether or not every delete succeeded. Entries whose delete
        // failed stay listed but are no longer in selectedEntries.
        selectedEntries.clear();
        Iterator i = items.iterator();
        while (i.hasNext()) {
            ItemRecord item = (ItemRecord) i.next();
            allEntries.remove(item);
        }
        adapter.notifyDataSetChanged();

        // If select-all is still checked after the deletion, MainActivity is started. The toast
        // below is still shown in both cases.
        if (selectAllCheckBox.isChecked()) {
            startActivity(new Intent(getContext(), MainActivity.class));
        }
        if (status == 0) {
            Toast.makeText(getContext(), "Couldn't delete some files", Toast.LENGTH_SHORT).show();
        } else if (status == 1) {
            Toast.makeText(getContext(), "Deleted successfully", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Only refreshes the timestamp. The "enabled" flag written by enableNotifications is left as
     * it is.
     */
    public void updateLastRun() {
        prefsEditor = prefs.edit();
        prefsEditor.putLong("lastRun", System.currentTimeMillis());
        prefsEditor.apply();
    }

    /**
     * Rebuilds selectedEntries from the entries in the adapter's list whose selected flag is set,
     * in list order. Reported items that are not flagged are ignored.
     */
    @Override
    public void onSelectionChanged(View view, List<ItemRecord> selectedItems) {
        selectedEntries.clear();
        long size = 0;
        for (ItemRecord selectedFiles : selectedItems) {
            if (selectedFiles.isSelected()) {
                selectedEntries.add(selectedFiles);
            }
        }
        if (selectedEntries.size() > 0) {

            // Adds up the byte length of each selected path. A missing file counts as 0, so files
            // of 100 and 250 bytes plus a missing one give 350.
            for (ItemRecord selectedItem : selectedEntries) {
                File residue = new File(selectedItem.getPath());
                size += residue.length();
            }
            Formatter.formatShortFileSize(getActivity(),
                    size);

        }
    }
}
