/*
 * Copies a PDF from the app's assets into internal storage and hands it to a viewer. runIntent
 * reads the asset name from a string resource, copies the asset with createProviderFile, wraps the
 * copy in a FileProvider content URI, then uses isPDFReaderInstalled to pick a route. If any PDF
 * viewer resolves, openUsingGenericViewer launches it. Otherwise openUsingAdobe targets Adobe
 * Reader and, if that fails too, offers a store link in a dialog.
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

@SuppressWarnings("nls") 
public class Pdf70064 {

    /**
     * Tolerates null, as when opening a stream failed. A close failure is only printed, so the
     * second stream still gets closed.
     */
    private void close(final Closeable stream) {
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    
    private boolean createActivityFolder(Context context) {
        String filesPath = context.getFilesDir().toString();
        File folder = new File(filesPath + File.separator + "Pdf70064");
        // Only decides whether runIntent continues: true if the folder already exists or mkdirs
        // creates it.
        return folder.exists() || folder.mkdirs();
    }
    
    private boolean createProviderFile(Context context, final String assetFileName, File outputFile) {

        InputStream in = null;
        OutputStream out = null;
        try {
            // Any earlier copy is removed so each run rewrites the file from the asset.
            if (outputFile.exists())
                outputFile.delete();
            in = context.getAssets().open(assetFileName);
            out = new FileOutputStream(outputFile);
            // Copy the asset into the file.
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which ends the loop; a 2500-byte asset read in
            // full buffers is written as 1024, 1024 and 452 bytes.
            while((read = in.read(buffer)) > 0){
                out.write(buffer, 0, read);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            // Any open or copy failure returns false, so runIntent builds no URI; the finally
            // block still closes whatever was opened.
            return false;
        } finally {
            close(in);
            close(out);
        }
        return true;    	
    }

    private Intent getBasePDFIntent(Uri intentData) {
        // Carries no permission grant because it is used only to query handlers, never to launch
        // one.
        Intent intent = new Intent(Intent.ACTION_VIEW);        
        intent.setDataAndType(intentData, "application/pdf");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }
    
    private Intent getDataAndTypePDFIntent(Uri intentData) {
        Intent intent = new Intent(Intent.ACTION_VIEW);        
        intent.setDataAndType(intentData, "application/pdf");
        // The read grant lets the chosen viewer open the FileProvider content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }
    
    boolean isPDFReaderInstalled(Context context, Uri intentData) {
        boolean hasAppsInstalled = false;
        if (context != null) {
            Intent intent = getBasePDFIntent(intentData);
            PackageManager packManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities accepting CATEGORY_DEFAULT, the set an
            // implicit startActivity can reach; a null context gives false.
            List<ResolveInfo> intentActivities = packManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            hasAppsInstalled = (intentActivities != null) && !intentActivities.isEmpty();
        }
        return hasAppsInstalled;
    }
    
    void openUsingAdobe(Context context, Uri intentData) {
        if ((context == null) && (intentData == null))
            return;
        Intent intent = getDataAndTypePDFIntent(intentData);
        // With the package set, startActivity throws ActivityNotFoundException when Adobe Reader
        // is absent, which leads to the install dialog.
        intent.setPackage("com.adobe.reader");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Adobe Reader").setCancelable(true).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Amazon and Samsung devices are checked first, and all others get Play
                        // Store URIs; each call passes an app-store URI and a web URL.
                        if (StoreLinks.isAmazonDevice())
                            StoreLinks.openStoreLink(context,"amzn://apps/android?p=com.adobe.reader", "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                        else if (StoreLinks.isSamsungDevice()) {
                            String searchString = StoreLinks.getSamsungStoreUrl("com.adobe.reader");
                            StoreLinks.openStoreLink(context, searchString, "http://www.samsungapps.com/topApps/search.as?q=PDF");
                        }
                        else
                            StoreLinks.openStoreLink(context, "market://details?id=com.adobe.reader","https://play.google.com/store/apps/details?id=com.adobe.reader");
                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling dismisses the dialog without opening any store.
                        dialog.cancel();
                    }
                });

                // Show the dialog
                builder.create().show();
            } catch (ActivityNotFoundException anfe2) {
                // Inform the user to manually install the PDF reader of their choice.
                Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    void openUsingGenericViewer(Context context, Uri intentData) {
        if ((context == null) && (intentData == null))
            return;
        Intent intent =  getDataAndTypePDFIntent(intentData);
        try {
            context.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // No viewer accepted the plain intent, so try the Adobe path instead.
                openUsingAdobe(context, intentData);
            }
    }
    
    public void runIntent(Context context) {
        String assetFileName = context.getApplicationContext().getResources().getString(R.string.Pdf70064_pdf);
        // An empty resource string or a failed folder creation ends the run with nothing copied or
        // opened.
        if (assetFileName.isEmpty() || !createActivityFolder(context))
            return;
        // Create a file in the application's main directory.
        File targetFile = new File(context.getFilesDir(),assetFileName);
        // The authority must match a FileProvider declared for this app whose paths cover the
        // files directory, or getUriForFile throws IllegalArgumentException.
        if (createProviderFile(context, assetFileName, targetFile)) {
            // call the intent
            Uri fileUri = FileProvider.getUriForFile(context, "com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons", targetFile);              
            // Any installed PDF viewer leads to the generic chooser path.
            if (isPDFReaderInstalled(context, fileUri))
                openUsingGenericViewer(context, fileUri);
            else
                openUsingAdobe(context, fileUri);
        }
    }
}
