package welledex;

public final class R {
    private R () {
    }

    public static final class string {
        private string () {
        }

	    public static int app_name = 0x7f12005d;
	    public static int hello = 0x7f120269;
    }
}
