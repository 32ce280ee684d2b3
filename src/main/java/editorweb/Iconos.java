/*
 * Loads the editor's image files once, when the class is first initialized, and publishes them as
 * static constants for the rest of the program. Each entry pairs a classpath URL, looked up
 * through the class's own loader, with an ImageIcon built from that URL. A few entries expose only
 * the URL and leave image loading to the caller. Static initializers run top to bottom, so the
 * loader field must stay above every lookup that uses it. Callers read the fields directly, so
 * every component showing one of these icons shares the same ImageIcon object.
 */
package editorweb;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class Iconos {

    /**
     * Declared first because static field initializers run in textual order; placed lower, it
     * would still be null when the first getResource call below runs. ClassLoader.getResource
     * resolves every name from the classpath root, which is why none of the paths starts with a
     * slash.
     */
    static final ClassLoader cldr = Iconos.class.getClassLoader();

    /**
     * Only the URL is kept here, not an icon, so reading and scaling the logo image happens in
     * whatever code uses it.
     */
    public final static java.net.URL logoImg = cldr.getResource("img/logoEditor.png");

    /**
     * getResource returns null when the file is not on the classpath, and the ImageIcon URL
     * constructor on the next line dereferences the URL. A single missing file therefore makes
     * initialization of the whole class fail, and every later use of any Iconos member fails with
     * it.
     */
    static final java.net.URL spainImg = cldr.getResource("img/ES.png");
    /**
     * The URL fields are package-private while the icons are public, so code outside this package
     * can reach only the finished ImageIcon. ImageIcon reads the image data while it is
     * constructed, so every file listed here is loaded on first access to any member, not when a
     * given icon is first shown.
     */
    public final static ImageIcon spainOk = new ImageIcon(spainImg);

    static final java.net.URL ukImg = cldr.getResource("img/GB.png");
    public final static ImageIcon ukOk = new ImageIcon(ukImg);

    static final java.net.URL frImg = cldr.getResource("img/france-flag-icon-32.png");
    public final static ImageIcon frOk = new ImageIcon(frImg);

    static final java.net.URL alImg = cldr.getResource("img/germany-flag-icon-32.png");
    public final static ImageIcon alOk = new ImageIcon(alImg);

    static final java.net.URL ptImg = cldr.getResource("img/portugal-flag-icon-32.png");
    public final static ImageIcon ptOk = new ImageIcon(ptImg);

    static final java.net.URL ruImg = cldr.getResource("img/russia-flag-icon-32.png");
    public final static ImageIcon ruOk = new ImageIcon(ruImg);

    static final java.net.URL chImg = cldr.getResource("img/china-flag-icon-32.png");
    public final static ImageIcon chOk = new ImageIcon(chImg);

    static final java.net.URL nlImg = cldr.getResource("img/netherlands-flag-icon-32.png");
    public final static ImageIcon nlOk = new ImageIcon(nlImg);

    static final java.net.URL addImg = cldr.getResource("img/ic_add_circle_outline_48pt_3x.png");
    public final static ImageIcon addOk = new ImageIcon(addImg);

    /**
     * The file name contains a space and is looked up exactly as written, so the file in the img
     * folder must keep that space for the lookup to succeed.
     */
    static final java.net.URL addPeqImg = cldr.getResource("img/ic_add_circle_outline_48pt_3x peq.png");
    public final static ImageIcon addPeqOk = new ImageIcon(addPeqImg);

    static final java.net.URL addBanderaImg = cldr.getResource("img/Add_32x.png");
    public final static ImageIcon addBanderaOk = new ImageIcon(addBanderaImg);
    
    static final java.net.URL addBWImg = cldr.getResource("img/ic_add_circle_outline_BW.png");
    public final static ImageIcon addBWOk = new ImageIcon(addBWImg);
    
    static final java.net.URL addBWPeqImg = cldr.getResource("img/ic_add_circle_outline_BW peq.png");
    public final static ImageIcon addBWPeqOk = new ImageIcon(addBWPeqImg);

    static final java.net.URL startImg = cldr.getResource("img/ic_fast_rewind_black_24dp_2x.png");
    /**
     * These icons are shared singletons. Calling setImage or changing any other state on one of
     * them affects every component that displays it. A caller that needs a changed copy should
     * build its own ImageIcon from the image.
     */
    public final static ImageIcon startOk = new ImageIcon(startImg);

    static final java.net.URL deleteImg = cldr.getResource("img/ic_delete_black_18dp_2x.png");
    public final static ImageIcon deleteOk = new ImageIcon(deleteImg);

    static final java.net.URL transparenteImg = cldr.getResource("img/transparente.png");
    public final static ImageIcon transparenteOk = new ImageIcon(transparenteImg);

    static final java.net.URL addDespieceImg = cldr.getResource("img/ic_arrow_drop_down_circle_black_18dp_2x.png");
    public final static ImageIcon addDespieceOk = new ImageIcon(addDespieceImg);

    static final java.net.URL arrowDownImg = cldr.getResource("img/ic_keyboard_arrow_down_black_24dp_2x.png");
    public final static ImageIcon arrowDownOk = new ImageIcon(arrowDownImg);

    static final java.net.URL saveWhiteImg = cldr.getResource("img/ic_save_white_24dp_2x.png");
    public final static ImageIcon saveWhiteOk = new ImageIcon(saveWhiteImg);

    static final java.net.URL arrowUpImg = cldr.getResource("img/ic_keyboard_arrow_up_black_24dp_2x.png");
    public final static ImageIcon arrowUpOk = new ImageIcon(arrowUpImg);

    static final java.net.URL closeImg = cldr.getResource("img/ic_close_black_24dp_2x.png");
    public final static ImageIcon closeOk = new ImageIcon(closeImg);

    static final java.net.URL mp3Img = cldr.getResource("img/ic_music_note_black_24dp_2x.png");
    public final static ImageIcon mp3Ok = new ImageIcon(mp3Img);

    static final java.net.URL videoImg = cldr.getResource("img/ic_videocam_black_24dp_2x.png");
    public final static ImageIcon videoOk = new ImageIcon(videoImg);

    static final java.net.URL htmlImg = cldr.getResource("img/htmlIcon.jpg");
    public final static ImageIcon htmlOk = new ImageIcon(htmlImg);

    static final java.net.URL libraryImg = cldr.getResource("img/Library.png");
    public final static ImageIcon libraryOk = new ImageIcon(libraryImg);

    static final java.net.URL libraryPeqImg = cldr.getResource("img/Library_peq.png");
    public final static ImageIcon libraryPeqOk = new ImageIcon(libraryPeqImg);

    static final java.net.URL familyImg = cldr.getResource("img/family.png");
    public final static ImageIcon familyOk = new ImageIcon(familyImg);

    static final java.net.URL familyPeqImg = cldr.getResource("img/family_peq.png");
    public final static ImageIcon familyPeqOk = new ImageIcon(familyPeqImg);

    static final java.net.URL CookImg = cldr.getResource("img/Cook.png");
    public final static ImageIcon CookOk = new ImageIcon(CookImg);

    static final java.net.URL CookPeqImg = cldr.getResource("img/Cook_peq.png");
    public final static ImageIcon CookPeqOk = new ImageIcon(CookPeqImg);

    static final java.net.URL calendarioImg = cldr.getResource("img/ic_today_black_24dp_1x.png");
    public final static ImageIcon calendarioOk = new ImageIcon(calendarioImg);

    static final java.net.URL refreshImg = cldr.getResource("img/refresh.png");
    public final static ImageIcon refreshOk = new ImageIcon(refreshImg);

    static final java.net.URL filterImg = cldr.getResource("img/ic_filter_list_black_24dp_1x.png");
    public final static ImageIcon filterOk = new ImageIcon(filterImg);

    static final java.net.URL uploadImg = cldr.getResource("img/ic_file_upload_white_16dp_1x.png");
    public final static ImageIcon uploadOk = new ImageIcon(uploadImg);

    static final java.net.URL uploadAllImg = cldr.getResource("img/baseline_publish_white_24dp.png");
    public final static ImageIcon uploadAllOk = new ImageIcon(uploadAllImg);

    /**
     * Loads the white variant of the check-circle image. reviewBlackOk below loads the black file
     * with the same shape, so callers choose between the two by the colour they need.
     */
    static final java.net.URL reviewImg = cldr.getResource("img/baseline_check_circle_outline_white_18dp.png");
    public final static ImageIcon reviewOk = new ImageIcon(reviewImg);
    
    static final java.net.URL reviewBlackImg = cldr.getResource("img/baseline_check_circle_outline_black_18dp.png");
    public final static ImageIcon reviewBlackOk = new ImageIcon(reviewBlackImg);

    static final java.net.URL comboDownImg = cldr.getResource("img/ic_arrow_drop_down_white_24dp_1x.png");
    public final static ImageIcon comboDownOk = new ImageIcon(comboDownImg);

    static final java.net.URL subirImg = cldr.getResource("img/ic_publish_white_24dp_2x.png");
    public final static ImageIcon subirOk = new ImageIcon(subirImg);

    static final java.net.URL cancelarImg = cldr.getResource("img/ic_clear_white_24dp_2x.png");
    public final static ImageIcon cancelarOk = new ImageIcon(cancelarImg);

    static final java.net.URL newRecordImg = cldr.getResource("img/ic_control_point_black_24dp_2x.png");
    public final static ImageIcon newRecordOk = new ImageIcon(newRecordImg);

    static final java.net.URL listaImg = cldr.getResource("img/ic_list_black_48dp_1x.png");
    public final static ImageIcon listaOk = new ImageIcon(listaImg);

    static final java.net.URL zoominImg = cldr.getResource("img/baseline_zoom_in_black_18dp.png");
    public final static ImageIcon zoominOk = new ImageIcon(zoominImg);

    static final java.net.URL zoomoutImg = cldr.getResource("img/baseline_zoom_out_black_18dp.png");
    public final static ImageIcon zoomoutOk = new ImageIcon(zoomoutImg);

    static final java.net.URL dragImg = cldr.getResource("img/drag.png");
    public final static ImageIcon dragOk = new ImageIcon(dragImg);

    static final java.net.URL editRecordImg = cldr.getResource("img/ic_mode_edit_black_24dp_2x.png");
    public final static ImageIcon editRecordOk = new ImageIcon(editRecordImg);

    static final java.net.URL deleteRecordImg = cldr.getResource("img/ic_Record_delete_black_24dp_2x.png");
    public final static ImageIcon deleteRecordOk = new ImageIcon(deleteRecordImg);

    static final java.net.URL deleteAllRecordImg = cldr.getResource("img/ic_delete_forever_black_24dp_2x.png");
    public final static ImageIcon deleteAllRecordOk = new ImageIcon(deleteAllRecordImg);

    static final java.net.URL importImg = cldr.getResource("img/ic_import.png");
    public final static ImageIcon importOk = new ImageIcon(importImg);

    static final java.net.URL exportImg = cldr.getResource("img/ic_export.png");
    public final static ImageIcon exportOk = new ImageIcon(exportImg);

    static final java.net.URL copyImg = cldr.getResource("img/ic_content_copy_black_36dp_1x.png");
    public final static ImageIcon copyOk = new ImageIcon(copyImg);

    static final java.net.URL copyWhiteImg = cldr.getResource("img/ic_content_copy_white_36dp_1x.png");
    public final static ImageIcon copyWhiteOk = new ImageIcon(copyWhiteImg);

    /**
     * ImageIcon keeps animated GIF frames and repaints them when shown in a Swing component. This
     * icon and indeOk therefore animate, while loadVacioOk further down comes from a still PNG.
     */
    static final java.net.URL loadImg = cldr.getResource("img/loading.gif");
    public final static ImageIcon loadOk = new ImageIcon(loadImg);
    
    static final java.net.URL indeImg = cldr.getResource("img/indeterminado.gif");
    public final static ImageIcon indeOk = new ImageIcon(indeImg);
    
    static final java.net.URL loadVacioImg = cldr.getResource("img/loadingVacio.png");
    public final static ImageIcon loadVacioOk = new ImageIcon(loadVacioImg);

    static final java.net.URL errorImg = cldr.getResource("img/ic_error_red_24dp_2x.png");
    public final static ImageIcon errorOk = new ImageIcon(errorImg);

    static final java.net.URL pushImg = cldr.getResource("img/ic_phonelink_ring_white_48dp_1x.png");
    public final static ImageIcon pushOk = new ImageIcon(pushImg);

    static final java.net.URL booksImg = cldr.getResource("img/baseline_library_books_white_32dp.png");
    public final static ImageIcon booksOk = new ImageIcon(booksImg);

    static final java.net.URL warningImg = cldr.getResource("img/warning.png");
    public final static ImageIcon warningOk = new ImageIcon(warningImg);
    
    /**
     * Like logoImg, this URL and the two below have no matching ImageIcon constant. Any image read
     * from them is produced by the caller, for example through ImageIO.
     */
    public final static java.net.URL infoImg= cldr.getResource("img/info.png");
    /**
     * Unlike every other field here, this one is an instance field, not static. It exists only on
     * objects created through the constructor, and nothing in this class assigns it, so it starts
     * null on each new instance.
     */
    BufferedImage infoOk;

    public final static java.net.URL aguaImg = cldr.getResource("img/agua.png");
    public final static java.net.URL pdfImg = cldr.getResource("img/pdf-icon.png");

    static final java.net.URL settingsImg = cldr.getResource("img/ic_settings_white_24dp_1x.png");
    /**
     * Settings appears in three variants: this white image, a larger outline image and an orange
     * one. Each is a separate icon loaded from its own file, so changing one file affects only its
     * own constant.
     */
    public final static ImageIcon settingsOk = new ImageIcon(settingsImg);
    
    static final java.net.URL settingsBigImg = cldr.getResource("img/outline_settings_white_24dp.png");
    public final static ImageIcon settingsBigOk = new ImageIcon(settingsBigImg);

    static final java.net.URL settingsOrangeImg = cldr.getResource("img/ic_settings_orange_24dp_1x.png");
    public final static ImageIcon settingsOrangeOk = new ImageIcon(settingsOrangeImg);
    
    
    /**
     * This field is neither final nor initialized, so it holds null until other code assigns it.
     * Readers must handle null before that assignment, and a later assignment replaces the value
     * that every reader sees.
     */
    public static ImageIcon logoProyecto;
    
    /**
     * All constants are set when the class initializes, before any constructor runs, so callers
     * never need an instance to use them. Creating an object only adds the instance field declared
     * above.
     */
    public Iconos(){
       
    }
}
