/*
 * Holds 638 named int constants that stand for style and theme resources. It has no methods that
 * read or change them, and instances carry no state. Code elsewhere passes these values wherever
 * Android expects a style ID, such as Context.setTheme or the defStyleRes argument of
 * obtainStyledAttributes, so the tie between a style name and its number lives here. Each field is
 * a static final int set from a literal, so Java treats it as a compile-time constant and copies
 * the value into every class that uses it. The order of the fields does not follow their numeric
 * order.
 */
package com.dallevio;

/**
 * Final and made only of constants, so nothing can extend it or add per-instance behaviour. The
 * dollar sign is a legal identifier character in Java, so source code names this class exactly as
 * R$style. Because each value is inlined at compile time, editing a number here has no effect on
 * classes already compiled against the old number. Those classes keep passing the stale ID until
 * they are rebuilt too. The numbers must also match the IDs in the app's resource table; otherwise
 * a lookup finds a different style or none.
 */
public final class R$style {
    /**
     * AlertDialog_AppCompat is 2131493016 and its Light form is one higher, at 2131493017.
     * Neighbouring names often get neighbouring values in this class, but not always (see the
     * Base_TextAppearance run below). So never work out one ID by adding an offset to another;
     * always read the field itself.
     */
    public static final int AlertDialog_AppCompat = 2131493016;
    public static final int AlertDialog_AppCompat_Light = 2131493017;
    public static final int Animation_AppCompat_Dialog = 2131493018;
    public static final int Animation_AppCompat_DropDownUp = 2131493019;
    public static final int Animation_Design_BottomSheetDialog = 2131493020;
    /**
     * AppRootLayout is 2131493021 and AppRootLayout_Light is 2131493022. The Light suffix gives
     * its own entry with its own number, not a flag on the base one. Passing the base ID never
     * selects the light version by itself.
     */
    public static final int AppRootLayout = 2131493021;
    public static final int AppRootLayout_Light = 2131493022;
    /**
     * AppTheme is 2131493023. The field listed right after it, AppThemeTransparent, holds
     * 2131493025, while AppTheme_TranslucentStatusBar, listed below that, holds 2131493024.
     * Listing order and numeric order disagree, so code that maps a value back to a name must
     * search by value, not assume a sorted table.
     */
    public static final int AppTheme = 2131493023;
    public static final int AppThemeTransparent = 2131493025;
    public static final int AppTheme_TranslucentStatusBar = 2131493024;
    public static final int AutoCompleteTextView_AppTheme = 2131493026;
    /**
     * The Base_ forms have numbers of their own, unrelated to the same name without the prefix.
     * For example, Base_AlertDialog_AppCompat is 2131493027 while AlertDialog_AppCompat is
     * 2131493016. Swapping one field for the other therefore picks a different style entry; it is
     * not an alias.
     */
    public static final int Base_AlertDialog_AppCompat = 2131493027;
    public static final int Base_AlertDialog_AppCompat_Light = 2131493028;
    public static final int Base_Animation_AppCompat_Dialog = 2131493029;
    public static final int Base_Animation_AppCompat_DropDownUp = 2131493030;
    public static final int Base_CardView = 2131493031;
    /**
     * Base_DialogWindowTitleBackground_AppCompat, at 2131493033, is listed before
     * Base_DialogWindowTitle_AppCompat, at 2131493032. This is another spot where the listing runs
     * against the numbers.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131493033;
    public static final int Base_DialogWindowTitle_AppCompat = 2131493032;
    /**
     * Base_TextAppearance_AppCompat starts a run at 2131492932, with Body1 at 2131492933 and Body2
     * at 2131492934. Button, listed between Body2 and Caption, breaks the run at 2131492907, which
     * is 26 below Body1. Caption then resumes at 2131492935. Adding 1 to Body2 happens to give
     * Caption, but adding 2 to Body1 does not give Button.
     */
    public static final int Base_TextAppearance_AppCompat = 2131492932;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131492933;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131492934;
    public static final int Base_TextAppearance_AppCompat_Button = 2131492907;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131492935;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131492936;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131492937;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131492938;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131492939;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131492940;
    /**
     * The _Inverse text appearances form their own consecutive block, from the plain Inverse at
     * 2131492876 through Title_Inverse at 2131492881. In the listing they are mixed in with their
     * non-inverse partners, which sit in a higher block: Large is 2131492941 while Large_Inverse
     * is 2131492877.
     */
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131492876;
    public static final int Base_TextAppearance_AppCompat_Large = 2131492941;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131492877;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131492942;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131492943;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131492944;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131492878;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131492945;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131493034;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131492946;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131492947;
    public static final int Base_TextAppearance_AppCompat_Small = 2131492948;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131492879;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131492949;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131492880;
    public static final int Base_TextAppearance_AppCompat_Title = 2131492950;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131492881;
    /**
     * Base_TextAppearance_AppCompat_Widget_ActionBar_Menu (2131493008) and Button_Inverse
     * (2131493009) sit next to each other numerically. In the listing they are dozens of lines
     * apart, so position in this file says nothing about the value.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131493008;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131492951;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131492952;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131492953;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131492954;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131492955;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131492956;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131492957;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131493009;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131493035;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131492958;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131492959;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131492960;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131492961;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131492962;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131493036;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131492963;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131492964;
    /**
     * The Base_ThemeOverlay values run 2131493045 to 2131493050 in listing order, with one
     * exception: Base_ThemeOverlay_AppCompat_Dialog is 2131492884, outside that range. Its own
     * Dialog_Alert follower is back in the run at 2131493049.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131493045;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131493046;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131493047;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131493048;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131492884;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131493049;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131493050;
    /**
     * Base_Theme_AppCompat (2131492965) and Base_Theme_AppCompat_Light (2131492966) are adjacent.
     * The Dialog forms are scattered: Base_Theme_AppCompat_Dialog is 2131492882, DialogWhenLarge
     * is 2131492866, and Dialog_Alert is 2131493038. Variants of one theme should each be taken
     * from their own field.
     */
    public static final int Base_Theme_AppCompat = 2131492965;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131493037;
    public static final int Base_Theme_AppCompat_Dialog = 2131492882;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131492866;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131493038;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131493039;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131493040;
    public static final int Base_Theme_AppCompat_Light = 2131492966;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131493041;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131492883;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131492867;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131493042;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131493043;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131493044;
    /**
     * Android gives one ID per resource name, whatever configuration folders define it, and
     * chooses among those definitions on the device. Fields that carry a version tag in the name,
     * like V11, V21 or V7, are therefore separately named entries with their own numbers. For
     * example, Base_V11_Theme_AppCompat_Dialog is 2131492885, Base_V21_Theme_AppCompat_Dialog is
     * 2131492968, and Base_V7_Theme_AppCompat_Dialog is 2131493052. Referencing one of them always
     * names that exact entry.
     */
    public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 2131492887;
    public static final int Base_V11_Theme_AppCompat_Dialog = 2131492885;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131492886;
    public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 2131492903;
    public static final int Base_V12_Widget_AppCompat_EditText = 2131492904;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131492971;
    public static final int Base_V21_Theme_AppCompat = 2131492967;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131492968;
    public static final int Base_V21_Theme_AppCompat_Light = 2131492969;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131492970;
    /**
     * Base_V22_Theme_AppCompat and its Light form are 2131493006 and 2131493007. Base_V23 follows
     * at 2131493010 and 2131493011. The two pairs are not contiguous, because Base_TextAppearance
     * fields take the values in between.
     */
    public static final int Base_V22_Theme_AppCompat = 2131493006;
    public static final int Base_V22_Theme_AppCompat_Light = 2131493007;
    public static final int Base_V23_Theme_AppCompat = 2131493010;
    public static final int Base_V23_Theme_AppCompat_Light = 2131493011;
    /**
     * The Base_V7 group is contiguous from 2131493051 to 2131493057, but not in listing order.
     * Base_V7_ThemeOverlay_AppCompat_Dialog comes first in the listing yet holds the highest
     * value, 2131493055, while Base_V7_Theme_AppCompat is 2131493051.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131493055;
    public static final int Base_V7_Theme_AppCompat = 2131493051;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131493052;
    public static final int Base_V7_Theme_AppCompat_Light = 2131493053;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131493054;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131493056;
    public static final int Base_V7_Widget_AppCompat_EditText = 2131493057;
    public static final int Base_Widget_AppCompat_ActionBar = 2131493058;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131493059;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131493060;
    /**
     * Base_Widget_AppCompat_ActionBar, Solid and TabBar hold 2131493058 to 2131493060. The TabText
     * and TabView forms listed right after them jump down to 2131492972 and 2131492973, so the
     * ActionBar family does not share one numeric block.
     */
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131492972;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131492973;
    public static final int Base_Widget_AppCompat_ActionButton = 2131492974;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131492975;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131492976;
    public static final int Base_Widget_AppCompat_ActionMode = 2131493061;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131493062;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131492905;
    public static final int Base_Widget_AppCompat_Button = 2131492977;
    public static final int Base_Widget_AppCompat_ButtonBar = 2131492981;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131493064;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2131492978;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131492979;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131493063;
    public static final int Base_Widget_AppCompat_Button_Colored = 2131493012;
    public static final int Base_Widget_AppCompat_Button_Small = 2131492980;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131492982;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131492983;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131493065;
    /**
     * Base_Widget_AppCompat_DrawerArrowToggle holds 2131492864, the smallest value in this class,
     * and tooltip_bubble_text at the end holds the largest, 2131493501. Every value is positive
     * and far from zero, so 0 stays free to mean no style, as Android's own defStyleRes parameters
     * use it. The largest value is 15990146 below Integer.MAX_VALUE (2147483647), so these IDs
     * need a full int; narrowing them to short or char drops the high bits.
     */
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131492864;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131493066;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131492984;
    public static final int Base_Widget_AppCompat_EditText = 2131492906;
    public static final int Base_Widget_AppCompat_ImageButton = 2131492985;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131493067;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131493068;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131493069;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131492986;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131492987;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131492988;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131492989;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131492990;
    public static final int Base_Widget_AppCompat_ListMenuView = 2131493070;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131492991;
    public static final int Base_Widget_AppCompat_ListView = 2131492992;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131492993;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131492994;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131492995;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131492996;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131493071;
    public static final int Base_Widget_AppCompat_ProgressBar = 2131492888;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131492889;
    public static final int Base_Widget_AppCompat_RatingBar = 2131492997;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131493013;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2131493014;
    public static final int Base_Widget_AppCompat_SearchView = 2131493072;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131493073;
    public static final int Base_Widget_AppCompat_SeekBar = 2131492998;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131493074;
    public static final int Base_Widget_AppCompat_Spinner = 2131492999;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131492868;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131493000;
    public static final int Base_Widget_AppCompat_Toolbar = 2131493075;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131493001;
    public static final int Base_Widget_Design_AppBarLayout = 2131493076;
    public static final int Base_Widget_Design_TabLayout = 2131493077;
    public static final int ButtonToggleView = 2131493078;
    /**
     * CardView is 2131493015, well away from Base_CardView (2131493031) and from CardViewContent
     * (2131493081) and CardViewStyle (2131493082). CardView_Dark (2131493079) and CardView_Light
     * (2131493080) are listed last in the group but sit below CardViewContent numerically.
     */
    public static final int CardView = 2131493015;
    public static final int CardViewContent = 2131493081;
    public static final int CardViewStyle = 2131493082;
    public static final int CardView_Dark = 2131493079;
    public static final int CardView_Light = 2131493080;
    public static final int CastIntroOverlay = 2131493083;
    public static final int CastMiniController = 2131493084;
    public static final int CheckedTextFilter = 2131493085;
    public static final int CollapsedAppBar = 2131493086;
    public static final int ColorDark = 2131493087;
    public static final int ColorLight = 2131493088;
    public static final int ContainerCard = 2131493089;
    public static final int ContainerCard_NoSelector = 2131493090;
    public static final int ContainerFormField = 2131493091;
    public static final int ContainerImgProductProc = 2131493092;
    public static final int ContainerRow = 2131493093;
    public static final int ContainerTotalSearchResult = 2131493094;
    public static final int DiagonalBackground = 2131493095;
    public static final int DialogSeekbar = 2131492890;
    public static final int DialogTheme = 2131493096;
    public static final int DrawerArrowStyle = 2131493097;
    public static final int DrawerLeftViewLayout = 2131493098;
    public static final int DropDownItemStyle = 2131493099;
    public static final int DropDownListView_AppTheme = 2131493100;
    /**
     * EditText, Spinner, RadioButton, TabLayout, TextInputLayout and CardView here are int fields
     * whose simple names match names that Android UI classes use. Java keeps fields and types
     * apart, but where a bare name could mean either a variable or a type, as after a static
     * import of these fields, the language picks the variable. Qualifying either the class or this
     * field avoids that reading.
     */
    public static final int EditText = 2131493101;
    public static final int EditTextMultiLine = 2131493102;
    public static final int ExpandedAppBar = 2131493103;
    /**
     * FlatButton through FlatButton_Sorting take 2131493104 to 2131493112 in listing order.
     * FloatingActionButton follows at 2131493113, separate from Widget_Design_FloatingActionButton
     * at 2131493480.
     */
    public static final int FlatButton = 2131493104;
    public static final int FlatButton_Category = 2131493105;
    public static final int FlatButton_Dark = 2131493106;
    public static final int FlatButton_DrawableLeft = 2131493107;
    public static final int FlatButton_Filter = 2131493108;
    public static final int FlatButton_Light = 2131493109;
    public static final int FlatButton_PriceHistory = 2131493110;
    public static final int FlatButton_Small = 2131493111;
    public static final int FlatButton_Sorting = 2131493112;
    public static final int FloatingActionButton = 2131493113;
    public static final int FloatingActionButton_Filter = 2131493114;
    /**
     * FontLight, FontMedium and FontRegular are 2131493115 to 2131493117. Text_FontLight
     * (2131493230) and Text_FontMedium (2131493233) are different entries, so one cannot stand in
     * for the other.
     */
    public static final int FontLight = 2131493115;
    public static final int FontMedium = 2131493116;
    public static final int FontRegular = 2131493117;
    public static final int FormFieldIcon = 2131493118;
    /**
     * The ImgAvatar fields show listing and numbers running in different orders. The listing goes
     * ImgAvatar 2131493119, Large 2131493120, LargeExtra 2131493122, LargeExtra_Shadow 2131493123,
     * Large_Shadow 2131493121, Shadow 2131493124. By value, Large_Shadow comes before LargeExtra.
     */
    public static final int ImgAvatar = 2131493119;
    public static final int ImgAvatar_Large = 2131493120;
    public static final int ImgAvatar_LargeExtra = 2131493122;
    public static final int ImgAvatar_LargeExtra_Shadow = 2131493123;
    public static final int ImgAvatar_Large_Shadow = 2131493121;
    public static final int ImgAvatar_Shadow = 2131493124;
    /**
     * ImgButton and its six suffixed forms, from Barcode through Overflow, take 2131493125 to
     * 2131493131 in listing order. The ImgCategory and later Img fields continue the count from
     * 2131493132.
     */
    public static final int ImgButton = 2131493125;
    public static final int ImgButton_Barcode = 2131493126;
    public static final int ImgButton_Call = 2131493127;
    public static final int ImgButton_Close = 2131493128;
    public static final int ImgButton_Favorite = 2131493129;
    public static final int ImgButton_Info = 2131493130;
    public static final int ImgButton_Overflow = 2131493131;
    public static final int ImgCategory = 2131493132;
    public static final int ImgDiscountBadge = 2131493133;
    public static final int ImgHasOcb = 2131493134;
    public static final int ImgProductPu = 2131493135;
    public static final int ImgProductShowcaseHome = 2131493136;
    public static final int ImgSlideToogle = 2131493137;
    public static final int ImgSpecialBadge = 2131493138;
    public static final int ImgStoreLogo = 2131493139;
    public static final int ImgStoreLogo_Large = 2131493140;
    public static final int ImgStoreName = 2131493141;
    public static final int ImgStoreName_Large = 2131493142;
    /**
     * The Layout fields run without a gap from LayoutFillFill at 2131493143 to
     * LayoutWrapWrapHorizontal at 2131493153 in listing order. The ListViewDefault group continues
     * at 2131493154 to 2131493157.
     */
    public static final int LayoutFillFill = 2131493143;
    public static final int LayoutFillFillHorizontal = 2131493144;
    public static final int LayoutFillWrap = 2131493145;
    public static final int LayoutFillWrapHorizontal = 2131493146;
    public static final int LayoutFilterRow = 2131493147;
    public static final int LayoutRowListView = 2131493148;
    public static final int LayoutRowListView_CategoryList = 2131493149;
    public static final int LayoutRowListView_Selector = 2131493150;
    public static final int LayoutWrapFill = 2131493151;
    public static final int LayoutWrapWrap = 2131493152;
    public static final int LayoutWrapWrapHorizontal = 2131493153;
    public static final int ListViewDefault = 2131493154;
    public static final int ListViewDefault_Divider = 2131493155;
    public static final int ListViewDefault_Divider_NoSelector = 2131493156;
    public static final int ListViewDefault_NoSelector = 2131493157;
    /**
     * MessengerButton is 2131493158, but the next field listed, MessengerButtonText, is
     * 2131493165. The _Blue and _White button forms fill 2131493159 to 2131493164 further down.
     * The text forms take 2131493166 to 2131493171 after their base.
     */
    public static final int MessengerButton = 2131493158;
    public static final int MessengerButtonText = 2131493165;
    public static final int MessengerButtonText_Blue = 2131493166;
    public static final int MessengerButtonText_Blue_Large = 2131493167;
    public static final int MessengerButtonText_Blue_Small = 2131493168;
    public static final int MessengerButtonText_White = 2131493169;
    public static final int MessengerButtonText_White_Large = 2131493170;
    public static final int MessengerButtonText_White_Small = 2131493171;
    public static final int MessengerButton_Blue = 2131493159;
    public static final int MessengerButton_Blue_Large = 2131493160;
    public static final int MessengerButton_Blue_Small = 2131493161;
    public static final int MessengerButton_White = 2131493162;
    public static final int MessengerButton_White_Large = 2131493163;
    public static final int MessengerButton_White_Small = 2131493164;
    /**
     * MsgDefaultNoResults is 2131493172. PopupMenu_AppTheme is 2131493173 although it is listed
     * after PopupMenuTextAppearance_Large, which is 2131493174.
     */
    public static final int MsgDefaultNoResults = 2131493172;
    /**
     * The Platform_ values are scattered: 2131492891 and 2131492892 for the AppCompat pair,
     * 2131493002 to 2131493004 for the ThemeOverlay trio, 2131492893/4 for V11, 2131492908/9 for
     * V14, and 2131492895 for the Spinner.
     */
    public static final int Platform_AppCompat = 2131492891;
    public static final int Platform_AppCompat_Light = 2131492892;
    public static final int Platform_ThemeOverlay_AppCompat = 2131493002;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131493003;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2131493004;
    public static final int Platform_V11_AppCompat = 2131492893;
    public static final int Platform_V11_AppCompat_Light = 2131492894;
    public static final int Platform_V14_AppCompat = 2131492908;
    public static final int Platform_V14_AppCompat_Light = 2131492909;
    public static final int Platform_Widget_AppCompat_Spinner = 2131492895;
    public static final int PopupMenuTextAppearance_Large = 2131493174;
    public static final int PopupMenu_AppTheme = 2131493173;
    /**
     * Preference is 2131493175 and its underscored forms fill 2131493176 to 2131493194.
     * PreferenceFragment and the two PreferenceFragmentList fields drop to 2131492915 to
     * 2131492917. PreferenceFragment_Material and the overlay fields sit above the run at
     * 2131493195 to 2131493198.
     */
    public static final int Preference = 2131493175;
    public static final int PreferenceFragment = 2131492915;
    public static final int PreferenceFragmentList = 2131492916;
    public static final int PreferenceFragmentList_Material = 2131492917;
    public static final int PreferenceFragment_Material = 2131493195;
    public static final int PreferenceThemeOverlay = 2131493196;
    public static final int PreferenceThemeOverlay_v14 = 2131493197;
    public static final int PreferenceThemeOverlay_v14_Material = 2131493198;
    public static final int Preference_Category = 2131493176;
    public static final int Preference_Category_Material = 2131493177;
    public static final int Preference_CheckBoxPreference = 2131493178;
    public static final int Preference_CheckBoxPreference_Material = 2131493179;
    public static final int Preference_DialogPreference = 2131493180;
    public static final int Preference_DialogPreference_EditTextPreference = 2131493181;
    public static final int Preference_DialogPreference_EditTextPreference_Material = 2131493182;
    public static final int Preference_DialogPreference_Material = 2131493183;
    public static final int Preference_DropDown = 2131493184;
    public static final int Preference_DropDown_Material = 2131493185;
    public static final int Preference_Information = 2131493186;
    public static final int Preference_Information_Material = 2131493187;
    public static final int Preference_Material = 2131493188;
    public static final int Preference_PreferenceScreen = 2131493189;
    public static final int Preference_PreferenceScreen_Material = 2131493190;
    /**
     * Preference_SwitchPreference is 2131493191 and its Material form is 2131493192, but the two
     * Compat forms (2131493193 and 2131493194) are listed between them.
     */
    public static final int Preference_SwitchPreference = 2131493191;
    public static final int Preference_SwitchPreferenceCompat = 2131493193;
    public static final int Preference_SwitchPreferenceCompat_Material = 2131493194;
    public static final int Preference_SwitchPreference_Material = 2131493192;
    /**
     * The two Preference_TextAppearanceMaterial fields close the preference values at 2131493199
     * and 2131493200. The numbering then moves on to RadioButton at 2131493201.
     */
    public static final int Preference_TextAppearanceMaterialBody2 = 2131493199;
    public static final int Preference_TextAppearanceMaterialSubhead = 2131493200;
    public static final int RadioButton = 2131493201;
    /**
     * RaisedButton through RaisedButton_White take 2131493202 to 2131493214 in listing order, so
     * here position does match the value. The RatingBarStars trio continues at 2131493215 to
     * 2131493217.
     */
    public static final int RaisedButton = 2131493202;
    public static final int RaisedButton_Buy = 2131493203;
    public static final int RaisedButton_Buy_NoMargin = 2131493204;
    public static final int RaisedButton_DrawerSignIn = 2131493205;
    public static final int RaisedButton_Facebook = 2131493206;
    public static final int RaisedButton_GoShop = 2131493207;
    public static final int RaisedButton_GoShop_NoMargin = 2131493208;
    public static final int RaisedButton_Google = 2131493209;
    public static final int RaisedButton_Google_Dark = 2131493210;
    public static final int RaisedButton_NoMargin = 2131493211;
    public static final int RaisedButton_Stroke = 2131493212;
    public static final int RaisedButton_Stroke_White = 2131493213;
    public static final int RaisedButton_White = 2131493214;
    public static final int RatingBarStars = 2131493215;
    public static final int RatingBarStars_Large = 2131493216;
    public static final int RatingBarStars_Small = 2131493217;
    /**
     * The RtlOverlay values run from 2131492918 to 2131492929, and the RtlUnderlay pair follows at
     * 2131492930 and 2131492931. Inside the run the listing differs: SearchView_MagIcon
     * (2131492929) is listed before the Search_DropDown fields (2131492924 to 2131492928).
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131492918;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131492919;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131492920;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131492921;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131492922;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131492923;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131492929;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131492924;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131492925;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131492926;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131492927;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131492928;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131492930;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131492931;
    public static final int SearchViewStyle = 2131493218;
    /**
     * Spinner is 2131492896, far below Base_Widget_AppCompat_Spinner (2131492999) and
     * Widget_AppCompat_Spinner (2131493470). Each is a separate entry, not a shortcut for another.
     */
    public static final int Spinner = 2131492896;
    public static final int TabLayout = 2131493219;
    /**
     * Text is 2131493220 and the Text_ fields start right after at 2131493221. TextAppearance_,
     * TextInputLayout and TextTitleExpertReview, listed between them, hold higher values.
     */
    public static final int Text = 2131493220;
    /**
     * From TextAppearance_AppCompat (2131493299) to
     * TextAppearance_AppCompat_Widget_TextView_SpinnerItem (2131493343), the 45 fields take
     * consecutive values in listing order. So Button here is 2131493302, three past the base,
     * unlike the Base_ run above where Button broke the sequence.
     */
    public static final int TextAppearance_AppCompat = 2131493299;
    public static final int TextAppearance_AppCompat_Body1 = 2131493300;
    public static final int TextAppearance_AppCompat_Body2 = 2131493301;
    public static final int TextAppearance_AppCompat_Button = 2131493302;
    public static final int TextAppearance_AppCompat_Caption = 2131493303;
    public static final int TextAppearance_AppCompat_Display1 = 2131493304;
    public static final int TextAppearance_AppCompat_Display2 = 2131493305;
    public static final int TextAppearance_AppCompat_Display3 = 2131493306;
    public static final int TextAppearance_AppCompat_Display4 = 2131493307;
    public static final int TextAppearance_AppCompat_Headline = 2131493308;
    public static final int TextAppearance_AppCompat_Inverse = 2131493309;
    public static final int TextAppearance_AppCompat_Large = 2131493310;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2131493311;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131493312;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131493313;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131493314;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131493315;
    public static final int TextAppearance_AppCompat_Medium = 2131493316;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131493317;
    public static final int TextAppearance_AppCompat_Menu = 2131493318;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131493319;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131493320;
    public static final int TextAppearance_AppCompat_Small = 2131493321;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2131493322;
    public static final int TextAppearance_AppCompat_Subhead = 2131493323;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131493324;
    public static final int TextAppearance_AppCompat_Title = 2131493325;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2131493326;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131493327;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131493328;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131493329;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131493330;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131493331;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131493332;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131493333;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131493334;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131493335;
    public static final int TextAppearance_AppCompat_Widget_Button = 2131493336;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131493337;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131493338;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131493339;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131493340;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131493341;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2131493342;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131493343;
    /**
     * The Cast and Design text appearances continue the same run at 2131493344 to 2131493354. The
     * next field, TextAppearance_NorneRa_ActionBar_Title, breaks it at 2131492897.
     */
    public static final int TextAppearance_CastIntroOverlay_Button = 2131493344;
    public static final int TextAppearance_CastIntroOverlay_Title = 2131493345;
    public static final int TextAppearance_CastMiniController_Subtitle = 2131493346;
    public static final int TextAppearance_CastMiniController_Title = 2131493347;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131493348;
    public static final int TextAppearance_Design_Counter = 2131493349;
    public static final int TextAppearance_Design_Counter_Overflow = 2131493350;
    public static final int TextAppearance_Design_Error = 2131493351;
    public static final int TextAppearance_Design_Hint = 2131493352;
    public static final int TextAppearance_Design_Snackbar_Message = 2131493353;
    public static final int TextAppearance_Design_Tab = 2131493354;
    public static final int TextAppearance_NorneRa_ActionBar_Title = 2131492897;
    /**
     * The five StatusBar_EventContent fields are 2131492910 to 2131492914. The three
     * TextAppearance_Widget fields after them go back up to 2131493355 to 2131493357.
     */
    public static final int TextAppearance_StatusBar_EventContent = 2131492910;
    public static final int TextAppearance_StatusBar_EventContent_Info = 2131492911;
    public static final int TextAppearance_StatusBar_EventContent_Line2 = 2131492912;
    public static final int TextAppearance_StatusBar_EventContent_Time = 2131492913;
    public static final int TextAppearance_StatusBar_EventContent_Title = 2131492914;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131493355;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131493356;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131493357;
    /**
     * TextInputLayout is 2131493358 and TextTitleExpertReview is 2131493359.
     * Widget_Design_TextInputLayout is a separate entry at 2131493484.
     */
    public static final int TextInputLayout = 2131493358;
    public static final int TextTitleExpertReview = 2131493359;
    /**
     * Text_About through Text_LabelFormField_RequiredText run from 2131493221 to 2131493239.
     * Text_Large is 2131493240, but the field listed after it, Text_LargeExtra, is 2131493256.
     * Text_Large_ColorApp is 2131493241 and appears only after the whole LargeExtra block.
     */
    public static final int Text_About = 2131493221;
    public static final int Text_CardTitle = 2131493222;
    public static final int Text_ColorApp = 2131493223;
    public static final int Text_ColorApp_Clickable = 2131493224;
    public static final int Text_ColorDark = 2131493225;
    public static final int Text_ColorLight = 2131493226;
    public static final int Text_ColorLightGreen = 2131493227;
    public static final int Text_DiscountBadge = 2131493228;
    public static final int Text_FontCondensedLight = 2131493229;
    public static final int Text_FontLight = 2131493230;
    public static final int Text_FontLight_ColorDark = 2131493231;
    public static final int Text_FontLight_ColorLight = 2131493232;
    public static final int Text_FontMedium = 2131493233;
    public static final int Text_FontMedium_ColorApp = 2131493234;
    public static final int Text_FontMedium_ColorDark = 2131493235;
    public static final int Text_FontMedium_ColorLight = 2131493236;
    public static final int Text_LabelFormField = 2131493237;
    public static final int Text_LabelFormField_Required = 2131493238;
    public static final int Text_LabelFormField_RequiredText = 2131493239;
    public static final int Text_Large = 2131493240;
    public static final int Text_LargeExtra = 2131493256;
    public static final int Text_LargeExtra_ColorDark = 2131493257;
    public static final int Text_LargeExtra_ColorLight = 2131493258;
    public static final int Text_LargeExtra_FontCondensed = 2131493259;
    public static final int Text_LargeExtra_FontCondensed_ColorApp = 2131493260;
    public static final int Text_LargeExtra_FontCondensed_ColorDark = 2131493261;
    public static final int Text_LargeExtra_FontCondensed_ColorLightGreen = 2131493262;
    public static final int Text_LargeExtra_FontLight = 2131493263;
    public static final int Text_LargeExtra_FontLight_ColorApp = 2131493264;
    public static final int Text_LargeExtra_FontLight_ColorDark = 2131493265;
    public static final int Text_LargeExtra_FontMedium = 2131493266;
    public static final int Text_LargeExtra_FontMedium_ColorApp = 2131493267;
    public static final int Text_LargeExtra_FontMedium_ColorDark = 2131493268;
    public static final int Text_LargeExtra_FontMedium_ColorLight = 2131493269;
    public static final int Text_Large_ColorApp = 2131493241;
    public static final int Text_Large_ColorApp_Clickable = 2131493242;
    public static final int Text_Large_ColorApp_Clickable_Scrollable = 2131493243;
    public static final int Text_Large_ColorDark = 2131493244;
    public static final int Text_Large_ColorDarkExtra = 2131493245;
    public static final int Text_Large_ColorLight = 2131493246;
    public static final int Text_Large_FontCondensed = 2131493247;
    public static final int Text_Large_FontCondensed_ColorApp = 2131493248;
    public static final int Text_Large_FontLight = 2131493249;
    public static final int Text_Large_FontLight_ColorDark = 2131493250;
    public static final int Text_Large_FontLight_ColorDarkExtra = 2131493251;
    public static final int Text_Large_FontMedium = 2131493252;
    public static final int Text_Large_FontMedium_ColorApp = 2131493253;
    public static final int Text_Large_FontMedium_ColorDark = 2131493254;
    public static final int Text_Large_FontMedium_ColorLight = 2131493255;
    public static final int Text_PageTitle = 2131493270;
    public static final int Text_Paragraph = 2131493271;
    public static final int Text_Price = 2131493272;
    public static final int Text_Price_Large = 2131493273;
    public static final int Text_ProductNameRow = 2131493274;
    public static final int Text_ProductUnavailable = 2131493275;
    public static final int Text_ProductUnavailable_Small = 2131493276;
    public static final int Text_SectionOCB = 2131493277;
    /**
     * The same split holds for the small sizes. Text_Small is 2131493278, Text_SmallExtra listed
     * next is 2131493291, and Text_Small_ColorApp is 2131493279, listed after the SmallExtra
     * block. Text_SubSectionOCB ends the Text_ values at 2131493298.
     */
    public static final int Text_Small = 2131493278;
    public static final int Text_SmallExtra = 2131493291;
    public static final int Text_SmallExtra_ColorApp = 2131493292;
    public static final int Text_SmallExtra_ColorDark = 2131493293;
    public static final int Text_SmallExtra_ColorDarkExtra = 2131493294;
    public static final int Text_SmallExtra_ColorLight = 2131493295;
    public static final int Text_SmallExtra_FontMedium = 2131493296;
    public static final int Text_SmallExtra_FontMedium_ColorLight = 2131493297;
    public static final int Text_Small_ColorApp = 2131493279;
    public static final int Text_Small_ColorApp_Clickable = 2131493280;
    public static final int Text_Small_ColorDark = 2131493281;
    public static final int Text_Small_ColorLight = 2131493282;
    public static final int Text_Small_FontLight = 2131493283;
    public static final int Text_Small_FontLight_ColorApp = 2131493284;
    public static final int Text_Small_FontLight_ColorDark = 2131493285;
    public static final int Text_Small_FontMedium = 2131493286;
    public static final int Text_Small_FontMedium_ColorDark = 2131493287;
    public static final int Text_Small_FontMedium_ColorDarkExtra = 2131493288;
    public static final int Text_Small_FontMedium_ColorLight = 2131493289;
    public static final int Text_Small_Paragraph = 2131493290;
    public static final int Text_SubSectionOCB = 2131493298;
    /**
     * The ThemeOverlay_AppCompat fields are listed before the Theme_ fields but hold higher
     * values. ThemeOverlay_AppCompat is 2131493385, while Theme_AppCompat is 2131493360.
     */
    public static final int ThemeOverlay_AppCompat = 2131493385;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131493386;
    public static final int ThemeOverlay_AppCompat_Dark = 2131493387;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131493388;
    public static final int ThemeOverlay_AppCompat_Dialog = 2131493389;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131493390;
    public static final int ThemeOverlay_AppCompat_Light = 2131493391;
    /**
     * Theme_AppCompat and its forms fill 2131493360 to 2131493374, though not in listing order.
     * Theme_AppCompat_Dialog is 2131493362, DialogWhenLarge, listed next, is 2131493365, and
     * Dialog_Alert after it is 2131493363.
     */
    public static final int Theme_AppCompat = 2131493360;
    public static final int Theme_AppCompat_CompactMenu = 2131493361;
    /**
     * The seven DayNight fields sit far below, at 2131492869 to 2131492875.
     * Theme_AppCompat_DayNight_DialogWhenLarge (2131492874) is listed before Dialog_Alert
     * (2131492872) and Dialog_MinWidth (2131492873).
     */
    public static final int Theme_AppCompat_DayNight = 2131492869;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131492870;
    public static final int Theme_AppCompat_DayNight_Dialog = 2131492871;
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131492874;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131492872;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131492873;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131492875;
    public static final int Theme_AppCompat_Dialog = 2131493362;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131493365;
    public static final int Theme_AppCompat_Dialog_Alert = 2131493363;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2131493364;
    public static final int Theme_AppCompat_Light = 2131493366;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131493367;
    public static final int Theme_AppCompat_Light_Dialog = 2131493368;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131493371;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131493369;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131493370;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131493372;
    public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131493373;
    public static final int Theme_AppCompat_NoActionBar = 2131493374;
    /**
     * Theme_AppInvite_Preview is 2131493375, but its _Base form is 2131492898. Theme_Design
     * through Theme_IAPTheme continue upward at 2131493376 to 2131493382.
     */
    public static final int Theme_AppInvite_Preview = 2131493375;
    public static final int Theme_AppInvite_Preview_Base = 2131492898;
    public static final int Theme_Design = 2131493376;
    public static final int Theme_Design_BottomSheetDialog = 2131493377;
    public static final int Theme_Design_Light = 2131493378;
    public static final int Theme_Design_Light_BottomSheetDialog = 2131493379;
    public static final int Theme_Design_Light_NoActionBar = 2131493380;
    public static final int Theme_Design_NoActionBar = 2131493381;
    public static final int Theme_IAPTheme = 2131493382;
    /**
     * The Theme_NorneRa fields hold 2131492899 to 2131492901. Theme_MediaRouter and its Light
     * form, listed after them, resume the upper run at 2131493383 and 2131493384, right after
     * Theme_IAPTheme.
     */
    public static final int Theme_NorneRa_ActionBar = 2131492899;
    public static final int Theme_NorneRa_NoActionBar = 2131492900;
    public static final int Theme_NorneRa_NoActionBar_Fullscreen = 2131492901;
    public static final int Theme_MediaRouter = 2131493383;
    public static final int Theme_MediaRouter_Light = 2131493384;
    /**
     * The Toolbar fields hold 2131493392 to 2131493395, the ViewDivider fields 2131493396 to
     * 2131493400, and the four WalletFragment fields 2131493401 to 2131493404. Each run is in
     * listing order.
     */
    public static final int ToolbarStyle = 2131493392;
    public static final int ToolbarStyleLight = 2131493393;
    public static final int ToolbarTheme = 2131493394;
    public static final int ToolbarThemeLight = 2131493395;
    public static final int ViewDivider = 2131493396;
    public static final int ViewDivider_CategorySection = 2131493397;
    public static final int ViewDivider_Dotted = 2131493398;
    public static final int ViewDivider_Medium = 2131493399;
    public static final int ViewDivider_Vertical = 2131493400;
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131493401;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131493402;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131493403;
    public static final int WalletFragmentDefaultStyle = 2131493404;
    /**
     * Widget_AppCompat_ fields fill 2131493405 to 2131493476, but not in listing order.
     * Widget_AppCompat_Button is 2131493416, the ButtonBar listed right after it is 2131493422,
     * and Button_Borderless is 2131493417.
     */
    public static final int Widget_AppCompat_ActionBar = 2131493405;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131493406;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131493407;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131493408;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131493409;
    public static final int Widget_AppCompat_ActionButton = 2131493410;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131493411;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131493412;
    public static final int Widget_AppCompat_ActionMode = 2131493413;
    public static final int Widget_AppCompat_ActivityChooserView = 2131493414;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131493415;
    public static final int Widget_AppCompat_Button = 2131493416;
    public static final int Widget_AppCompat_ButtonBar = 2131493422;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131493423;
    public static final int Widget_AppCompat_Button_Borderless = 2131493417;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2131493418;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131493419;
    public static final int Widget_AppCompat_Button_Colored = 2131493420;
    public static final int Widget_AppCompat_Button_Small = 2131493421;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131493424;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131493425;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2131493426;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2131493427;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131493428;
    public static final int Widget_AppCompat_EditText = 2131493429;
    public static final int Widget_AppCompat_ImageButton = 2131493430;
    public static final int Widget_AppCompat_Light_ActionBar = 2131493431;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131493432;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131493433;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131493434;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131493435;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131493436;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131493437;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131493438;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131493439;
    public static final int Widget_AppCompat_Light_ActionButton = 2131493440;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131493441;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131493442;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131493443;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131493444;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131493445;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131493446;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131493447;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131493448;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131493449;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131493450;
    public static final int Widget_AppCompat_Light_SearchView = 2131493451;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131493452;
    public static final int Widget_AppCompat_ListMenuView = 2131493453;
    public static final int Widget_AppCompat_ListPopupWindow = 2131493454;
    public static final int Widget_AppCompat_ListView = 2131493455;
    public static final int Widget_AppCompat_ListView_DropDown = 2131493456;
    public static final int Widget_AppCompat_ListView_Menu = 2131493457;
    public static final int Widget_AppCompat_PopupMenu = 2131493458;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131493459;
    public static final int Widget_AppCompat_PopupWindow = 2131493460;
    public static final int Widget_AppCompat_ProgressBar = 2131493461;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131493462;
    public static final int Widget_AppCompat_RatingBar = 2131493463;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2131493464;
    public static final int Widget_AppCompat_RatingBar_Small = 2131493465;
    public static final int Widget_AppCompat_SearchView = 2131493466;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2131493467;
    public static final int Widget_AppCompat_SeekBar = 2131493468;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2131493469;
    public static final int Widget_AppCompat_Spinner = 2131493470;
    public static final int Widget_AppCompat_Spinner_DropDown = 2131493471;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131493472;
    public static final int Widget_AppCompat_Spinner_Underlined = 2131493473;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2131493474;
    public static final int Widget_AppCompat_Toolbar = 2131493475;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131493476;
    /**
     * Two Widget_Design fields fall outside their group's run: AppBarLayout at 2131493005 and
     * TabLayout at 2131492865. The rest, from BottomSheet_Modal to TextInputLayout, take
     * 2131493477 to 2131493484.
     */
    public static final int Widget_Design_AppBarLayout = 2131493005;
    public static final int Widget_Design_BottomSheet_Modal = 2131493477;
    public static final int Widget_Design_CollapsingToolbar = 2131493478;
    public static final int Widget_Design_CoordinatorLayout = 2131493479;
    public static final int Widget_Design_FloatingActionButton = 2131493480;
    public static final int Widget_Design_NavigationView = 2131493481;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2131493482;
    public static final int Widget_Design_Snackbar = 2131493483;
    public static final int Widget_Design_TabLayout = 2131492865;
    public static final int Widget_Design_TextInputLayout = 2131493484;
    /**
     * Widget_NorneRa_ActionBar is 2131492902, while the NativeAd field and its six suffixed forms
     * are 2131493485 to 2131493491. The two MediaRouteButton fields then take 2131493492 for the
     * Light form and 2131493493 for the plain one.
     */
    public static final int Widget_NorneRa_ActionBar = 2131492902;
    public static final int Widget_NorneRa_NativeAd = 2131493485;
    public static final int Widget_NorneRa_NativeAd_ButtonText = 2131493486;
    public static final int Widget_NorneRa_NativeAd_Description = 2131493487;
    public static final int Widget_NorneRa_NativeAd_Expiration = 2131493488;
    public static final int Widget_NorneRa_NativeAd_Highlight = 2131493489;
    public static final int Widget_NorneRa_NativeAd_Offer = 2131493490;
    public static final int Widget_NorneRa_NativeAd_Title = 2131493491;
    public static final int Widget_MediaRouter_Light_MediaRouteButton = 2131493492;
    public static final int Widget_MediaRouter_MediaRouteButton = 2131493493;
    /**
     * The lowercase com_facebook_ fields hold 2131493494 to 2131493500. Underscores stand both for
     * dots in a style name and for literal underscores, so a field name alone cannot be turned
     * back into the exact style name it came from.
     */
    public static final int com_facebook_auth_dialog = 2131493494;
    public static final int com_facebook_button = 2131493495;
    public static final int com_facebook_button_like = 2131493496;
    public static final int com_facebook_button_send = 2131493497;
    public static final int com_facebook_button_share = 2131493498;
    public static final int com_facebook_loginview_default_style = 2131493499;
    public static final int com_facebook_loginview_silver_style = 2131493500;
    /**
     * tooltip_bubble_text holds 2131493501, the highest value in this class.
     */
    public static final int tooltip_bubble_text = 2131493501;

    /**
     * The public constructor does nothing beyond the implicit Object constructor. An instance
     * holds no fields of its own, and reading a static field through an instance still yields the
     * one shared constant.
     */
    public R$style() {
    }
}
