package smart.resortuno.lib;

public class FuncionesWeather {

    /** Nearest whole degree (halves round up). */
    public static int Round_number(double number) {
        return (int) Math.round(number);
    }
}
