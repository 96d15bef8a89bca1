/*
 * Copies one schedule entry from a JsonNode at construction and exposes the fields read-only.
 * Missing keys give empty strings and a pax of 0. Date and hour are kept as raw text, unlike
 * Class_RequestLead_Info, which splits a combined date.
 */
package smart.resortuno.user.function;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * One entry of the synced "schedule" list, as Class_Adapter_Shedule shows it.
 */
public class Class_Schedule_Info {

	private String item_modulo;
	private String item;
	private String name;
	private String fecha;
	private String hora;
	private int pax;
	private String tipo_status;

	public Class_Schedule_Info(JsonNode schedule) {
		// Module and item are kept as text, so a numeric 10 becomes "10"; readers must parse them
		// back to numbers.
		item_modulo = schedule.path("module").asText();
		item = schedule.path("item").asText();
		name = schedule.path("name").asText("");
		fecha = schedule.path("date").asText();
		hora = schedule.path("hour").asText();
		pax = schedule.path("pax").asInt();
		tipo_status = schedule.path("status").asText();
	}

	public String getItem_modulo() {
		return item_modulo;
	}

	public String getItem() {
		return item;
	}

	public String getName() {
		return name;
	}

	public String getFecha() {
		return fecha;
	}

	public String getHora() {
		return hora;
	}

	public int getPax() {
		return pax;
	}

	public String getTipo_status() {
		return tipo_status;
	}
}
