/*
 * Pairs a category id with its name, both set at construction and read through getters.
 */
package smart.resortuno.modulos;

public class Categories_Modulo {

	private int id_categoria;
	private String name_category;

	public Categories_Modulo(int id_categoria, String name_category) {
		this.id_categoria = id_categoria;
		this.name_category = name_category;
	}

	public int getid_categoria() { return id_categoria; }
	public String getName_category() { return name_category; }
}
