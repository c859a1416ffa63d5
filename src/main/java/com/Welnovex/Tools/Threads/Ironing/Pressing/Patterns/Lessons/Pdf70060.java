/*
 * Copies one bundled PDF asset, named by a string resource, into internal storage and asks the
 * system to display it. runIntent drives the steps in order: read the asset name, ensure a folder
 * exists, copy the asset, wrap the copy in a FileProvider content URI, then pick a viewer.
 * isPDFReaderInstalled queries the package manager, which decides between openUsingGenericViewer
 * and openUsingAdobe. That second path targets one fixed package and, when it is absent, shows a
 * dialog that opens a store listing. The class has no fields, so every call works only from its
 * arguments and files on disk.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Create an instance and call runIntent with a Context that can start activities and host an
 * AlertDialog.
 */
public class Pdf70060{
    /**
     * Closes closeable and prints stack trace if fails.
     * @param closeable
     */
    private void close(Closeable closeable) {
        // A null argument is ignored, so the finally block can pass streams that were never
        // opened.
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            // Close failures are only logged and cannot change a result that was already returned.
            e.printStackTrace();
        }
    }

    /**
     * Creates the class's folder under the app's files directory.
     * @param context
     * @return true if directory exists or was created, false if creation failed.
     */
    private boolean createActivityFolder(Context context) {
        // The path is built as a string, for example <filesDir>/Pdf70060.
        File folder = new File(context.getFilesDir() + File.separator + "Pdf70060" );
        if (folder.exists()) {
            return true;
        }
        // mkdirs also creates missing parents; a false result makes runIntent stop before copying.
        return folder.mkdirs();
    }

    /**
     * Copies an asset file (a pdf) to the destination file.
     * @param context
     * @param source asset file name
     * @param dstFile destination file
     * @return true if the source file has been completely copied
     */
    private boolean createProviderFile(Context context, String source, File dstFile) {
        // An earlier copy is removed first; FileOutputStream below opens the file for overwrite in
        // any case.
        if (dstFile.exists()) {
            dstFile.delete();
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // An unknown asset name throws IOException here, which leads to the false return.
            inputStream = context.getAssets().open(source);
            outputStream = new FileOutputStream(dstFile);
            byte[] buffer = new byte[1024];
            int read;
            // For a 2500-byte asset the loop writes 1024, 1024 and 452 bytes, then read returns -1
            // and the loop ends.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            // Returning here still runs the finally block, so both streams are closed before the
            // caller sees true.
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(inputStream);
            close(outputStream);
        }
        return false;
    }

    /**
     * Used only for the package-manager query, so it carries no read grant.
     */
    private Intent getBasePDFIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }


    /**
     * The launched intent uses setFlags, which replaces any flags with the read grant so the
     * viewer can open the content URI.
     */
    private Intent getDataAndTypePDFIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    boolean isPDFReaderInstalled(Context context, Uri uri) {
        if (context == null) {
            return false;
        }
        Intent intent = getBasePDFIntent(uri);
        // MATCH_DEFAULT_ONLY keeps only activities that declare the default category, which
        // matches the category added to the intent.
        List<ResolveInfo> list =
                context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity can show the pdf.
        return list != null && !list.isEmpty();
    }

    void openUsingAdobe(final Context context, Uri uri) {
        if (context == null && uri == null) {
            return;
        }
        Intent intent = getDataAndTypePDFIntent(uri);
        // Limiting the intent to one package makes startActivity throw ActivityNotFoundException
        // when that package is not installed.
        intent.setPackage("com.adobe.reader");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                // Choosing yes opens a store listing; choosing no or pressing back dismisses the
                // dialog.
                AlertDialog.Builder builderMsg = new AlertDialog.Builder(context);
                builderMsg.setTitle("Adobe Reader")
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The store is chosen at click time from the StoreLinks device
                                // checks, and each branch passes a store-app URI and a web URL.
                                if (StoreLinks.isAmazonDevice()) {
                                    StoreLinks.openStoreLink(context,
                                            "amzn://apps/android?p=com.adobe.reader",
                                            "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                                } else if (StoreLinks.isSamsungDevice()) {
                                    String url = StoreLinks.getSamsungStoreUrl("com.adobe.reader");
                                    StoreLinks.openStoreLink(context, url,
                                            "http://www.samsungapps.com/topApps/search.as?q=PDF");
                                } else {
                                    StoreLinks.openStoreLink(context,
                                            "market://details?id=com.adobe.reader",
                                            "https://play.google.com/store/apps/details?id=com.adobe.reader");
                                }
                            }
                        })
                        // Cancel the dialog - user clicked no.
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
                builderMsg.create().show();
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    void openUsingGenericViewer(final Context context, Uri uri) {
        if (context == null && uri == null) {
            return;
        }


        Intent intent = getDataAndTypePDFIntent(uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity accepts the launch, this falls back to the fixed-package path, which
            // can end in the store dialog.
            openUsingAdobe(context, uri);
        }
    }

    /**
     * Copies the pdf asset to internal storage and opens it in a pdf viewer.
     * @param context
     */
    public void runIntent(Context context){
        String fileSource = context.getApplicationContext().getResources().getString(R.string.Pdf70060_pdf);
        // An empty resource value means there is no PDF to show, so nothing happens.
        if ("".equals(fileSource)) {
            return;
        }

        // creates the class's folder under the app's files directory
        if (!createActivityFolder(context)) {
            return;
        }

        // The copy goes directly in getFilesDir under the asset name, for example
        // <filesDir>/lesson.pdf for an asset named lesson.pdf.
        File destFile = new File(context.getFilesDir(), fileSource);
        boolean didCopyFile = createProviderFile(context, fileSource, destFile);

        // A failed copy stops here, so no URI is built for a missing or partial file.
        if (didCopyFile == false) {
            return;
        }

        // Exposes the copied file through the FileProvider so a viewer can read it.
        Uri fileUri = FileProvider.getUriForFile(context,
                "com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons", destFile);
        // If the query found a viewer, the generic path is used; otherwise the fixed package is
        // tried directly, which shows the store dialog unless that package is installed.
        if (isPDFReaderInstalled(context, fileUri)) {
            openUsingGenericViewer(context, fileUri);
        } else {
            openUsingAdobe(context, fileUri);
        }
    }


}
