/**
 * Holds the game's Russian interface text as public static, non-final strings that other classes
 * read directly: result and timing labels, soft-key and menu captions, sound toggles, the help
 * text, in-game banners and the prompt for ending a game.
 */
public class UiStrings {
    public static String loading = "Загрузка";
    public static String resultsTitle = "Результаты игры";
    public static String bestTime = "Лучшее время";
    public static String spentTime = "Затраченное время";
    public static String levelNotPassed = "Уровень не пройден";
    /**
     * The leading space lets the suffix be appended straight after a number of seconds.
     */
    public static String secondsSuffix = " с";
    public static String lastGameTime = "Время последней игры";

    public static String finish = "Завершить";
    public static String menu = "Меню";
    public static String menuLabel = "Меню";
    public static String back = "Назад";
    public static String ok = "OK";
    public static String category = "Категория";
    public static String select = "Выбрать";

    public static String soundOn = "Включить звук";
    public static String soundOff = "Выключить звук";
    public static String help = "Справка";
    public static String helpText =
        "Выберите в главном меню команду \"Играть\", а затем\u00a0- категорию в списке. " +
        "Суть игры заключается в поиске слов, которые состоят из букв, расположенных в одну линию по горизонтали, " +
        "по вертикали или по диагонали. Порядок букв может быть обратным. " +
        "Выбор слов осуществляется с помощью мигающего курсора, который передвигается с помощью клавиш " +
        "\"4\" (влево), \"6\" (вправо), \"2\" (вверх) и \"8\" (вниз). " +
        "Выберите первую букву слова, нажав клавишу \"5\", а затем подведите курсор к последней букве. " +
        "Снова нажмите клавишу \"5\". Если слово правильное, оно будет выбрано.";

    public static String newRecord = "НОВЫЙ РЕКОРД";
    public static String timeoutPrefix = "Тайм-аут ";
    public static String win = "ПОБЕДА!!!";
    /**
     * WordListBar appends the found count, a slash and the total to this prefix, so it ends with a
     * space.
     */
    public static String foundPrefix = "Найдено слов ";

    public static String play = "Играть";
    public static String helpTitle = "Справка";
    public static String resultsItem = "Результаты игры";
    public static String resetResults = "Обнулить результаты";
    public static String aboutTitle = "О программе";
    public static String exit = "Выход";
    public static String finishQuestion = "Завершить эту игру?";
    public static String noBack = "Нет - назад";
    public static String yesFinish = "Да - завершить игру";
}
