/*
 * Manages the app's folder on external storage and composes page images with flash card pictures
 * drawn on them. getDir resolves and creates the folder named by a string resource, and the other
 * helpers check for or create files and subfolders inside it. downloadFile streams a URL straight
 * into a file. downloadFileAndAddFlash instead decodes the downloaded page and passes it to
 * addFlashCard, which draws card front images from disk and returns a PNG stream that is then
 * written to the file. addFlashCardsToFreebook does the same for bundled text pages using resource
 * images, saving each page through addFreeBookFlashCard. Both drawing paths share
 * getWidth/getHeight for the overlay size and use the same slot positions.
 */
package prironix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import syrino.bean.Flash;
import syrino.constants.Constants;

import jalvilix.princesseslearn.english.french.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class FolderPath {
    /**
     * Resolves the folder under the external storage root and creates it when absent. mkdir
     * creates only this one level, and its result is not checked.
     */
    public static File getDir(Context context) {

        File sdcard = Environment.getExternalStorageDirectory();
        File dir = new File(sdcard, context.getResources().getString(R.string.storage_folder));
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdir();
        }

        // An empty .nomedia file makes Android's media scanner skip the folder, so downloaded page
        // images stay out of gallery apps.
        File file = new File(dir.getAbsoluteFile(), ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dir;
    }

    /**
     * check if file is available
     */
    public static boolean checkIfFileAvailable(File parent, String name) {
        File file = new File(parent, name);
        // True for a file or a directory of that name, resolved relative to parent.
        return file.exists();
    }

    /**
     * check if folder is available
     */
    public static boolean checkIfFolderAvailable(File book) {
        return book.exists() && book.isDirectory();
    }

    /**
     * Create folder for the given path
     */
    public static File createFolder(File parent, String path) {
        // Uses mkdir rather than mkdirs, so parent must already exist for the folder to be
        // created.
        File folderpath = new File(parent, path);
        if (!folderpath.exists() && !folderpath.isDirectory()) {
            folderpath.mkdir();
        }
        return folderpath;
    }

    /**
     * Download the file for the given path
     */
    public static boolean downloadFile(File file, String downloadPath) {
        // The try-with-resources header closes both streams on every exit, including when an
        // exception occurs. The method returns true only after the whole body has been copied.
        try (InputStream is = new URL(downloadPath).openStream();
                OutputStream myOutput = new FileOutputStream(file)) {

            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[2048];
            int length;

            // read blocks until at least one byte is available and returns -1 at end of stream,
            // which ends the loop.
            while ((length = is.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close and flush the streams.
            myOutput.flush();
            myOutput.close();
            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A partial file is removed so that a later exists() check, such as the one in
            // UpdateBooks, does not mistake it for a finished download.
            if (file.exists()) {
                file.delete();
            }
            return false;
        }
    }

    /***
     * Adding flash card to ipad flash image
     */
    public static boolean downloadFileAndAddFlash(Context context, File file, String downloadPath, File flashCard, String flashCardIds) {
        try (InputStream input = new URL(downloadPath).openStream()) {
            BufferedInputStream bufferInput = new BufferedInputStream(input);
            // The LinkedHashSet keeps the ids in their given order, and that order decides each
            // card's draw slot. It also drops repeated ids, so "3,3" draws one card.
            Set<File> flashList = new LinkedHashSet<>();
            if (flashCardIds.contains(",")) {
                String[] flashListIds = flashCardIds.split(",");
                for (int i = 0; i < flashListIds.length; i++) {
                    // The replace call puts the id in place of the '#' placeholder.
                    File card = new File(flashCard, "FlashCard#".replace("#", flashListIds[i]));
                    File frontImage = new File(card, "iphone_front.png");
                    flashList.add(frontImage);
                }

            } else {
                File card = new File(flashCard, "FlashCard#".replace("#", flashCardIds));
                File frontImage = new File(card, "iphone_front.png");
                flashList.add(frontImage);
            }

            // decodeStream returns null for data that is not an image. copy() in addFlashCard then
            // throws, and the catch block handles it.
            Bitmap bmp = BitmapFactory.decodeStream(bufferInput);
            InputStream is = addFlashCard(context, bmp, flashList);
            // The target is opened, and so truncated, only after composing succeeds, so a decode
            // or overlay failure leaves any existing file untouched.
            OutputStream myOutput = new FileOutputStream(file);
            byte[] buffer = new byte[2048];
            int length;
            while ((length = is.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            input.close();
            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            return false;
        }
    }

    /**
     * adding flash card to pages
     *
     * @param page     page bitmap
     * @param flashes  front images of the flash cards to draw on the page
     */
    private static InputStream addFlashCard(Context context, Bitmap page, Set<File> flashes) {

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Canvas needs a mutable bitmap, so the page is copied with mutable set to true.
        Bitmap pageCopy = page.copy(Bitmap.Config.ARGB_8888, true);
        // One overlay size, derived from the page, is used for every card.
        int height = getHeight(pageCopy);
        int width = getWidth(pageCopy);
        int i = 0;
        Iterator<File> flashIterator = flashes.iterator();

        while (flashIterator.hasNext()) {

            // decodeFile returns null for a missing image, which makes createScaledBitmap throw.
            Bitmap flashImage = BitmapFactory.decodeFile(flashIterator.next().getPath(), opt);

            Bitmap bmOverlay = Bitmap.createScaledBitmap(flashImage, width, height, true);
            Canvas canvas = new Canvas(pageCopy);
            // Every slot shares x = width/4*2/9, computed with integer division at each step; a
            // 1800-wide page gives 450*2/9 = 100. For a 2048-high page, y = 512/10*3 = 153 and the
            // card height is 174. The second slot adds 1.5 heights (153+174+87 = 414). The third
            // and any later cards add 3 heights (675), so a fourth card lands on the third.
            if (i == 0)
                canvas.drawBitmap(bmOverlay, ((pageCopy.getWidth() / 4 * 2) / 9), ((pageCopy.getHeight() / 4 / 10) * 3), null);
            else if (i == 1)
                canvas.drawBitmap(bmOverlay, ((pageCopy.getWidth() / 4 * 2) / 9), ((pageCopy.getHeight() / 4 / 10) * 3 + height + height / 2), null);
            else
                canvas.drawBitmap(bmOverlay, ((pageCopy.getWidth() / 4 * 2) / 9), ((pageCopy.getHeight() / 4 / 10) * 3 + height * 3), null);
            i++;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument is ignored.
        pageCopy.compress(Bitmap.CompressFormat.PNG, 0, bos);
        // The whole encoded image is held in memory; the caller copies it to the file.
        return new ByteArrayInputStream(bos.toByteArray());


    }

    /**
     * calculate height of flash image to be added
     */
    private static int getHeight(Bitmap page) {
        // Takes 15/16 minus 9/15 of a quarter of the page height, truncating after each step. For
        // a 2048-high page: 512/16*15 = 480, 512/15*9 = 306, giving 174.
        return ((page.getHeight() / 4) / 16 * 15) - ((page.getHeight() / 4) / 15 * 9);
    }

    /**
     * calculate width of flash image to be added
     */
    private static int getWidth(Bitmap page) {
        // Takes 7/10 minus 3/10 of a quarter of the page width, each part truncated separately.
        // For a 1800-wide page: 3150/10 = 315, 1350/10 = 135, giving 180.
        return ((page.getWidth() / 4 * 7) / 10) - ((page.getWidth() / 4 * 3) / 10);
    }

    /***
     * Adding flash card to freebook to page which contains text
     */
    public static void addFlashCardsToFreebook(Context context, ArrayList<Flash> flashes) {
        int[] listOfTextImagesIDs = Constants.DEFAULTREADTEXTIMAGE;
        // The folder is created only when storage is mounted, but the page writes below run in
        // either case.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = FolderPath.getDir(context);
            File book = new File(dir, "snow_white");
            if (!book.exists() && !book.isDirectory()) {
                book.mkdir();
            }
        }

        for (int i = 0; i < listOfTextImagesIDs.length; i++) {
            ArrayList<Integer> pageFlash = new ArrayList<>();
            for (Flash flash : flashes) {
                // Page ids are 1-based, so they are matched against i+1.
                if (flash.getPageId() == (i + 1)) {
                    Log.e("FolderPath", "pageid" + flash.getPageId() + "Card ID" + flash.getCardId());
                    pageFlash.add(FlashManager.getFrontImage(flash.getCardId(), context));
                }
                // The check runs after every flash, so collection stops once three slots are
                // filled.
                if (pageFlash.size() == 3) {
                    break;
                }
            }
            int resourceID = listOfTextImagesIDs[i];
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resourceID);
            // A page with no matching flash still gets an empty list and is saved unchanged.
            addFreeBookFlashCard(context, bmp, pageFlash, i + 1);
        }
    }

    /***
     * Add FLash to Freebook
     */
    public static void addFreeBookFlashCard(Context context, Bitmap page, ArrayList<Integer> pageFlash, int pageIndex) {
        Bitmap pageCopy = page.copy(Bitmap.Config.ARGB_8888, true);
        int height = getHeight(pageCopy);
        int width = getWidth(pageCopy);
        for (int i = 0; i < pageFlash.size(); i++) {
            int topImageResID = pageFlash.get(i);
            Bitmap topImage = BitmapFactory.decodeResource(context.getResources(), topImageResID);
            Bitmap bmOverlay = Bitmap.createScaledBitmap(topImage, width, height, true);
            Canvas canvas = new Canvas(pageCopy);
            if (i == 0)
                canvas.drawBitmap(bmOverlay, ((pageCopy.getWidth() / 4 * 2) / 9), ((pageCopy.getHeight() / 4 / 10) * 3), null);
            else if (i == 1)
                canvas.drawBitmap(bmOverlay, ((pageCopy.getWidth() / 4 * 2) / 9), ((pageCopy.getHeight() / 4 / 10) * 3 + height + height / 2), null);
            else
                canvas.drawBitmap(bmOverlay, ((pageCopy.getWidth() / 4 * 2) / 9), ((pageCopy.getHeight() / 4 / 10) * 3 + height * 3), null);
        }

        FileOutputStream out = null;
        try {
            String FREEBOOK = "snow_white";
            // The path is built by hand from the storage root and the same string resource that
            // getDir uses.
            String path = Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.storage_folder) + "/" + FREEBOOK + "/" + "ipad_text#.png".replace("#", String.valueOf(pageIndex));
            out = new FileOutputStream(path);
            pageCopy.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
