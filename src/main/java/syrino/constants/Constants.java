/*
 * Central holder of the app's shared names and values: local file name patterns, paths on the
 * content server, SQLite table and column names, SharedPreferences and Intent-style keys, flash
 * card category names with matching overlay colours, and default drawable resource ids. The class
 * has no methods or instances; other code reads these static fields directly. Most fields are
 * final, but a few are plain statics, so their values are whatever was last assigned at runtime.
 */
package syrino.constants;

import jalvilix.princesseslearn.english.french.R;

/**
 * Because every member is static, renaming or changing any value here silently changes file names,
 * database columns or preference keys wherever they are read.
 */
public class Constants {

    /**
     * Read-section file name patterns come in pairs, a File-prefixed and a plain name, with
     * identical text in each pair; the # sits where the pattern varies per item.
     */
    public static final String FileReadHead = "PrincessHeadAudio_#.mp3";
    public static final String ReadHead = "PrincessHeadAudio_#.mp3";
    public static final String FileReadPic = "iPhone4L_image#.jpg";
    public static final String ReadPic = "iPhone4L_image#.jpg";
    public static final String FileReadPara = "Paragraph_#.mp3";
    public static final String ReadPara = "Paragraph_#.mp3";
    public static final String FileReadText = "ipad_text#.png";
    public static final String ReadText = "ipad_text#.png";
    public static final String FileReadSpot = "SpotAudio_#.mp3";
    public static final String ReadSpot = "SpotAudio_#.mp3";

    /**
     * Key strings for passing book details between components; their text, not the constant names,
     * is what gets stored or matched.
     */
    public static final String BOOKINDEX = "bookindex";
    public static final String BookListFromServer = "http://content.example/android";
    public static final String BOOK_PATH = "bookpath";
    public static final String BOOK_NAME = "bookname";
    public static final String BOOK_PURCHASED = "bookpurchase";
    public static final String BOOK_DOWNLOADED = "bookdownloaded";

    public static final String SKU = "sku";
    public static final String serverBookXml = "BookDetails.xml";
    /**
     * Same file name as serverBookXml but with a leading slash, so it can be appended straight
     * onto a directory path without adding a separator.
     */
    public static final String BOOKDETAILSFILE = "/BookDetails.xml";
    public static final String FolderPlaySticker = "Sticker";

    /**
     * Folder names for the local content tree of a book, one per section: FlashCards, Read with
     * its Audio and Visuals subfolders, Sing and Play.
     */
    public static final String FolderFlashCard = "FlashCards";
    public static final String FolderRead = "Read";
    public static final String FolderReadAudio = "Audio";
    public static final String FolderReadVisuals = "Visuals";
    public static final String FolderSing = "Sing";
    public static final String FolderPlay = "Play";
    /**
     * Flash card folder and file names; the front and back images exist in iPhone and iPad
     * variants sharing one sound file.
     */
    public static final String FlashCardFolder = "FlashCard#";
    public static final String FlashCardFrontIPhone = "iphone_front.png";
    public static final String FlashCardBackIphone = "iphone_back.png";
    public static final String FlashCardFrontIPad = "ipad_front.png";
    public static final String FlashCardBackIpad = "ipad_back.png";
    public static final String FlashCardSound = "sound.mp3";

    /**
     * Temporary counterpart of the ipad_text# pattern, differing only by the temp_ prefix.
     */
    public static final String tempReadText = "temp_ipad_text#.png";
    public static final String StickerSticker = "sticker#_iPad.png";
    public static final String StickerSound = "Sound#.mp3";
    public static final String FOLDERCOLOR = "color";

    /**
     * The server-side colour image sits in a color folder, while locally only the bare file name
     * COLOR_FILE is used.
     */
    public static final String COLOR_SERVER = "color/color.png";
    public static final String COLOR_FILE = "color.png";

    /**
     * Local Sing file names. Locally the background is song_background.png, while on the server it
     * is sing_background.png.
     */
    public static final String FileSingSongMain = "song.mp3";
    public static final String FileSingSongBg = "song_background.png";
    public static final String FileSingSong = "song#.mp3";

    /**
     * Server paths mirror the local file names, # included, under section folders such as Sing,
     * Play/Sticker and Read/Audio.
     */
    public static final String serverSong = "Sing/song#.mp3";
    public static final String serverSongMain = "Sing/song.mp3";
    public static final String serverSongBg = "Sing/sing_background.png";
    public static String serverStickerSound = "Play/Sticker/Sound#.mp3";
    public static final String serverSticker = "Play/Sticker/sticker#_iPad.png";
    public static final String serverStickerBg = "Play/Sticker/StickerBg_iPad.png";
    public static final String serverStickerStickerBg = "Play/Sticker/stickerBack#_iPad.png";

    /**
     * Local name for the per-sticker back image, matching the last segment of
     * serverStickerStickerBg.
     */
    public static String stickerStickerBg = "stickerBack#_iPad.png";
    public static final String stickerBg = "StickerBg_iPad.png";

    /**
     * Server Read paths do not always match the local names: pictures are ipad_image#.png on the
     * server but iPhone4L_image#.jpg locally, and text is noFlash_ipad_text#.png versus
     * ipad_text#.png.
     */
    public static final String serverReadHead = "Read/Audio/PrincessHeadAudio_#.mp3";
    public static final String serverReadPic = "Read/Visuals/ipad_image#.png";
    public static final String serverReadPara = "Read/Audio/Paragraph_#.mp3";
    public static final String serverReadText = "Read/Visuals/noFlash_ipad_text#.png";
    public static final String serverReadSpot = "Read/Audio/SpotAudio_#.mp3";


    /**
     * Base server address, identical in text to BookListFromServer; the relative server paths
     * above are meant to follow it.
     */
    public static final String serverpath = "http://content.example/android";
    public static final String serverflashIPhoneFront = "FlashCards/flash#/iphone_front.png";
    public static final String serverflashIPhoneBack = "FlashCards/flash#/iphone_back.png";
    public static final String serverflashIpadFront = "FlashCards/flash#/ipad_front.png";
    public static final String serverflashIpadBack = "FlashCards/flash#/ipad_back.png";
    public static final String serverflashSound = "FlashCards/flash#/sound.mp3";


    /**
     * Dialog id used when in-app billing is reported as unsupported.
     */
    public static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

    /**
     * Database file and book table share the name Princess; the book table records path, purchase
     * and download flags.
     */
    public static final int DATABASEVERSION = 5;
    public static final String DATABASENAME = "Princess";
    public static final String TABLEBOOK = "Princess";
    public static final String DATABASEFIELD_PATH = "path";
    public static final String DATABASEFIELD_ISPURCHASED = "is_Purchased";
    public static final String DATABASEFIELD_ISDOWNLOADED = "is_Downloaded";

    /**
     * Flash card table columns tie each card to its book, memory game, page and category, and
     * store front and back image references.
     */
    public static final String TABLEFLASHCARD = "flashcard";
    public static final String DATABASEFIELS_FLASHCARD1_MEMGAMEID = "flashcard_memorygameid";
    public static final String DATABASEFIELS_FLASHCARD1_BOOK = "flashcard_book";
    public static final String DATABASEFIELS_FLASHCARD1_CARDID = "flashcard_cardid";
    public static final String DATABASEFIELS_FLASHCARD1_PAGEID = "flashcard_pageid";
    public static final String DATABASEFIELS_FLASHCARD1_CATEGORYNAME = "flashcard_categoryname";
    public static final String DATABASEFIELS_FLASHCARD1_FRONT_IMAGE = "front_image";
    public static final String DATABASEFIELS_FLASHCARD1_BACK_IMAGE = "back_image";
    /**
     * Twelve category names, each paired in the same order with a Color_ constant further down,
     * for example animals with Color_animal.
     */
    public static final String FLASH_CATEGORY_COLOR = "colors";
    public static final String FLASH_CATEGORY_ANIMAL = "animals";
    public static final String FLASH_CATEGORY_BODY = "body";
    public static final String FLASH_CATEGORY_CLOTHES = "clothes";
    public static final String FLASH_CATEGORY_EXPESSION = "expressions";
    public static final String FLASH_CATEGORY_FOOD = "food";
    public static final String FLASH_CATEGORY_HOME = "home";
    public static final String FLASH_CATEGORY_NUMBERS = "numbers";
    public static final String FLASH_CATEGORY_PEOPLE = "people";
    public static final String FLASH_CATEGORY_TIME = "time";
    public static final String FLASH_CATEGORY_TRANSPORT = "transport";
    public static final String FLASH_CATEGORY_NATURE = "nature";


    /**
     * Preference keys that record whether the database was filled and what update state was
     * reached.
     */
    public static final String DB_INITIALIZED = "db_initialized";


    public static final String UPDATE_STATUS = "update_status";


    /**
     * Folder name for downloaded book content. It is not final, so code can point it elsewhere at
     * runtime.
     */
    public static String bookcoverfolder = "PrincessBookContent";

    /**
     * SHARED_PREF and Preference_name are different preference file names, princess and Princess,
     * so values written under one are not seen through the other.
     */
    public static final String SHARED_PREF = "princess";
    public static final String PREF_DESCOUNT = "desc";

    /**
     * Typed as CharSequence rather than String, so they can be passed where Android text APIs
     * expect CharSequence.
     */
    public static final CharSequence RESTORE_TRANS_MESAGE = "restoring transaction";
    public static final CharSequence DESCOUNT = "disc";
    public static final String Preference_name = "Princess";
    public static final String Pref_miss_file = "miss_file";


    /**
     * bookOpenfolder and bookopenfolder differ only in case and hold the same text.
     */
    public static final String bookopen_screen_folder = "Princess_open";
    public static String bookOpenfolder = "open_folder";
    public static String bookopenfolder = "open_folder";
    /**
     * Ten bundled text images, ipad_text1 to ipad_text10, in page order for the built-in default
     * book.
     */
    public static final int[] DEFAULTREADTEXTIMAGE = {R.drawable.ipad_text1, R.drawable.ipad_text2, R.drawable.ipad_text3, R.drawable.ipad_text4, R.drawable.ipad_text5, R.drawable.ipad_text6, R.drawable.ipad_text7, R.drawable.ipad_text8, R.drawable.ipad_text9, R.drawable.ipad_text10};
    /**
     * Eleven bundled pictures for the default book: a title image, then odd-numbered i3 to i19,
     * then i20.
     */
    public static final int[] DEFAULTREADIMAGE = {R.drawable.ic_snw_title_p, R.drawable.i3, R.drawable.i5, R.drawable.i7, R.drawable.i9, R.drawable.i11, R.drawable.i13, R.drawable.i15, R.drawable.i17, R.drawable.i19, R.drawable.i20};
    /**
     * Folder and book name used for the book that ships inside the app.
     */
    public static final String DEFAULTBOOKNAME = "snow_white";

    /**
     * Further book table columns for time, name, cost and discounted cost.
     */
    public static final String DATABASEFIELD_TIME = "time";
    public static final String DATABASEFIELD_NAME = "_name";
    public static final String DATABASEFIELD_COST = "cost";
    public static final String DATABASEFIELD_DISC_COST = "disc_cost";

    /**
     * Colours in #AARRGGBB form, all with the same aa alpha, so category overlays are partly
     * see-through.
     */
    public static final String Color_color = "#aaf72417";
    public static final String Color_animal = "#aa773d9d";
    public static final String Color_body = "#aab556a0";
    public static final String Color_clothes = "#aacb9b6c";
    public static final String Color_expression = "#aa2ab04a";
    public static final String Color_food = "#aa784b22";
    public static final String Color_home = "#aa808080";
    public static final String Color_number = "#aa0079bc";
    public static final String Color_people = "#aa4f90c6";
    public static final String Color_time = "#aaffee0a";
    public static final String Color_transport = "#aafe9006";
    public static final String Color_nature = "#aa006839";


    /**
     * Section type keys; TYPE_COLOR has the same text as FOLDERCOLOR, so a type value can also
     * serve as that folder name.
     */
    public static final String TYPE_COLOR = "color";
    public static final String TYPE_SING = "sing";
    public static final String TYPE_READ = "read";
    public static final String TYPE_PLAY = "play";
    public static final String TYPE_BUY = "buy";
    public static final String Category = "category";
    public static final String FILE = "file";
    public static final String Res = "res";
}
