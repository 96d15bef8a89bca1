/*
 * Holds a module, item, name, date, hour and image, set once in the constructor; there are no
 * setters.
 */
package smart.resortuno.modulos;

/** A date of the module calendar, with the item's name and image. */
public class Calendar_Fecha_Extend {

	private int modulo;
	private int item;
	private String name;
	private String fecha;
	private String hora;
	private String image;

	/**
	 * Values are stored as given; null strings are kept.
	 */
	public Calendar_Fecha_Extend(int modulo, int item, String name, String fecha, String hora, String image) {
		this.modulo = modulo;
		this.item = item;
		this.name = name;
		this.fecha = fecha;
		this.hora = hora;
		this.image = image;
	}

	public int getModulo() { return modulo; }
	public int getItem() { return item; }
	public String getName() { return name; }
	public String getFecha() { return fecha; }
	public String getHora() { return hora; }
	public String getImage() { return image; }
}
