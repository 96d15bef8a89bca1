/*
 * Holds one reading of current weather, taken from a JSON node when the object is built. The icon
 * and status fall back to empty text and the temperatures to 0.0 when their fields are absent, and
 * no value changes afterwards.
 */
package smart.resortuno.modulos;

import com.fasterxml.jackson.databind.JsonNode;

public class Clase_weather_now {

	private String icon;
	private String name_status;
	private double temperature_current_celsius;
	private double temperature_current_farenheit;

	public Clase_weather_now(JsonNode weather) {
		icon = weather.path("icon").asText("");
		name_status = weather.path("status").asText("");
		temperature_current_celsius = weather.path("celsius").asDouble();
		temperature_current_farenheit = weather.path("fahrenheit").asDouble();
	}

	public String getIcon() { return icon; }
	public String getName_status() { return name_status; }
	public double getTemperature_current_celsius() { return temperature_current_celsius; }
	public double getTemperature_current_farenheit() { return temperature_current_farenheit; }
}
