/**
 * Czech user-interface strings shared by all screens.
 */
public class Strings {

	public static String LOADING = "Nahrávám";
	public static String STATISTICS = "Statistiky";
	public static String FASTEST = "Nejrychlejší";
	public static String TIME_LABEL = "Čas řešení";
	public static String NO_TIME = "Nedokončeno";
	/**
	 * Begins with a space because it is appended directly to a number, so 83 becomes "83 sek.".
	 */
	public static String SECONDS = " sek.";
	public static String LAST_SOLVED = "Naposled řešeno";
	public static String EXIT = "Konec";
	public static String MENU = "Menu";
	public static String ADD = "Add";
	/**
	 * Label of the Back command on the category list and the help form; the tests find that soft
	 * key by matching this label.
	 */
	public static String BACK = "Zpět";
	public static String OK = "OK";
	public static String RESTART = "Znovu";
	public static String CATEGORIES = "Kategorie";
	/**
	 * Label of the select command, whose pick on the category list starts the puzzle.
	 */
	public static String SELECT = "Vybrat";
	public static String SOUND_ON = "Zvuk je zap.";
	public static String SOUND_OFF = "Zvuk je vyp.";

	public static String HELP_TITLE = "Nápověda";

	/**
	 * The keys named here (2, 4, 5, 6, 8) match the numeric fallbacks in keyPressed, so change
	 * them together.
	 */
	public static String HELP_TEXT = "V hlavním menu zvol položku Hrát, "
			+ "pak si vyber kategorii. Hra tím začne. Je potřeba hledat slova, a to jak "
			+ "horizontálně, tak vertikálně a diagonálně. Slova můžou být i pozadu. Přesouvej "
			+ "blikající kurzor pomocí 4/Vlevo, 6/Vpravo, 2/Nahoru a 8/Dolů. Vyber první písmeno "
			+ "nalezeného slova stiskem 5 a přesuň kurzor na poslední písmeno slova. "
			+ "Dalším stiskem 5 bude slovo vybráno - pokud je správné.";

	public static String NEW_BEST_TIME = "NOVÝ NEJLEPŠÍ ČAS";
	public static String TIME_UP = "Čas vypršel";
	public static String WINNER = "VÍTĚZ";

	public static String FOUND = "Nalezeno ";
	/**
	 * The main menu lists Play, SOUND_ON, Help, Statistics, Clear statistics, About and Exit as
	 * items 0 to 6, and the tests pick them by those positions.
	 */
	public static String MENU_PLAY = "Hrát";
	public static String MENU_HELP = "Nápověda";

	public static String MENU_STATISTICS = "Statistiky";
	public static String MENU_CLEAR_STATISTICS = "Smazat statistiky";

	/**
	 * Serves both as the About item of the main menu and as the heading of the About screen.
	 */
	public static String MENU_ABOUT = "O aplikaci";

	public static String MENU_EXIT = "Konec";

	/**
	 * Heading of the ExitYesNo screen: its item 0 is NO_BACK, which resumes play in the tests, and
	 * its item 1 is YES_QUIT, which returns to the main menu.
	 */
	public static String QUIT_GAME_PROMPT = "Ukončit současnou hru?";
	public static String NO_BACK = "Ne - Zpět";
	public static String YES_QUIT = "Ano - Ukončit";

}
