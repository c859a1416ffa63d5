/*
 * Copies a PDF asset, whose name comes from a string resource, into internal storage and shows it
 * in a viewer via a FileProvider content URI. runIntent runs the steps in order: name check,
 * folder creation, a fresh copy, the URI, then a package-manager query for any activity that views
 * PDFs. If one exists, openUsingGenericViewer starts a read-granted view intent and drops to
 * openUsingAdobe when nothing resolves. Otherwise openUsingAdobe aims at one fixed package and,
 * failing that, offers a store page chosen by device type.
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

public class Pdf70069 {
    /**
     * Any IOException is printed and dropped, so closing streams in createProviderFile's finally
     * block never overrides its result; a null argument returns at once.
     */
    private void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false only when the folder is absent and mkdirs fails, which makes runIntent skip
     * the copy.
     */
    private boolean createActivityFolder(Context context) {
        boolean success = true;
        File dir = new File(context.getFilesDir() + File.separator + "Pdf70069");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Removes an earlier copy, then streams the asset into providerFile 1024 bytes at a time; true
     * when the copy completes, false after printing any IOException. Example: a 3000-byte asset is
     * read as 1024, 1024 and 952 bytes, and the next read returns -1, which ends the loop.
     */
    private boolean createProviderFile(Context context, String assetFileName, File providerFile) {
        if (providerFile.exists()) {
            providerFile.delete();
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetFileName);
            out = new FileOutputStream(providerFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            // The finally block also runs after the return of true. Nulls reach close when open or
            // the FileOutputStream constructor threw.
            close(in);
            close(out);
        }
        return false;
    }

    /**
     * Carries no read grant, so it is suitable for package queries.
     */
    private Intent getBasePDFIntent(Uri dataAndTypeUri) {
        Intent basePDFIntent = new Intent(Intent.ACTION_VIEW);
        basePDFIntent.setDataAndType(dataAndTypeUri, "application/pdf");
        basePDFIntent.addCategory(Intent.CATEGORY_DEFAULT);
        return basePDFIntent;
    }

    /**
     * Adds FLAG_GRANT_READ_URI_PERMISSION on top of what getBasePDFIntent builds, so the started
     * viewer can read the FileProvider URI; only launches use it.
     */
    private Intent getDataAndTypePDFIntent(Uri dataAndTypeUri) {
        Intent dataAndTypePDFIntent = new Intent(Intent.ACTION_VIEW);
        dataAndTypePDFIntent.setDataAndType(dataAndTypeUri, "application/pdf");
        dataAndTypePDFIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        dataAndTypePDFIntent.addCategory(Intent.CATEGORY_DEFAULT);
        return dataAndTypePDFIntent;
    }

    /**
     * Returns true as soon as at least one activity handles PDF viewing, and false when context
     * is null.
     */
    boolean isPDFReaderInstalled(Context context, Uri dataAndTypeUri) {
        boolean result = false;
        if (context != null) {
            Intent basePDFIntent = getBasePDFIntent(dataAndTypeUri);
            List<ResolveInfo> pdfReaders = context.getPackageManager().queryIntentActivities(basePDFIntent, PackageManager.MATCH_DEFAULT_ONLY);
            result = pdfReaders != null && !pdfReaders.isEmpty();
        }
        return result;
    }

    /**
     * Starts the granted intent pinned by setPackage to a single reader package. If no activity
     * there matches, ActivityNotFoundException leads to a cancelable yes/no dialog.
     */
    void openUsingAdobe(Context context, Uri dataAndTypeUri) {
        if (context != null || dataAndTypeUri != null) {
            Intent openIntent = getDataAndTypePDFIntent(dataAndTypeUri);
            openIntent.setPackage("com.adobe.reader");
            try {
                context.startActivity(openIntent);
                return;
            } catch (ActivityNotFoundException e) {//offer to get Adobe Reader from an app store if it is not installed
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Adobe Reader").setCancelable(true)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // The device checks run in order and the first match opens its
                                    // store and returns; the market link pair below is reached
                                    // only when neither matches.
                                    if (StoreLinks.isAmazonDevice()) {
                                        StoreLinks.openStoreLink(context, "amzn://apps/android?p=com.adobe.reader", "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                                        return;
                                    }
                                    if (StoreLinks.isSamsungDevice()) {
                                        String samsungUri = StoreLinks.getSamsungStoreUrl("com.adobe.reader");
                                        StoreLinks.openStoreLink(context, samsungUri, "http://www.samsungapps.com/topApps/search.as?q=PDF");
                                        return;
                                    }
                                    StoreLinks.openStoreLink(context, "market://details?id=com.adobe.reader", "https://play.google.com/store/apps/details?id=com.adobe.reader");
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Any installed viewer may take the granted intent. When none resolves, openUsingAdobe runs
     * next, which shows the store dialog if its package is missing as well.
     */
    void openUsingGenericViewer(Context context, Uri dataAndTypeUri) {
        if (context != null || dataAndTypeUri != null) {
            Intent openIntent = getDataAndTypePDFIntent(dataAndTypeUri);
            try {
                context.startActivity(openIntent);
                return;
            } catch (ActivityNotFoundException e) {//try opening with Adobe if we did not get intent
                openUsingAdobe(context, dataAndTypeUri);
            }
        }
    }

    /**
     * context must be non-null because it is used immediately. An empty resource value, an
     * uncreatable folder or a failed copy each stop the call without opening anything.
     */
    public void runIntent(Context context) {
        String pdfFileName = context.getApplicationContext().getResources().getString(R.string.Pdf70069_pdf);
        if (!"".equals(pdfFileName) && createActivityFolder(context)){
            File providerFile = new File(context.getFilesDir(), pdfFileName);
            if (createProviderFile(context, pdfFileName, providerFile)) {
                // getUriForFile throws IllegalArgumentException unless a FileProvider with this
                // authority is declared with a path covering getFilesDir().
                Uri dataAndTypeUri = FileProvider.getUriForFile(context, "com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons", providerFile);
                if (isPDFReaderInstalled(context, dataAndTypeUri)) {
                    openUsingGenericViewer(context, dataAndTypeUri);
                } else {
                    openUsingAdobe(context, dataAndTypeUri);
                }
            }
        }
    }
}
