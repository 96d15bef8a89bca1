/*
 * Handles a tap on a schedule entry by opening the generic detail screen for the scheduled item,
 * using the establishment template.
 */
package smart.resortuno.user.function;

import android.content.Context;

import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.template.Function_View.Generic_MC.Function_GenericMC;
import smart.resortuno.templates.TemplateType;

public class Function_Tab_Shedule {

	// Opens the detail of the scheduled item, titled with its module's name.
	public static void ActionListMyShedule(Context context, Class_Schedule_Info info) {
		// The module number is parsed once and then used twice: to pick the detail and to look up
		// the title shown above it.
		int modulo = Integer.valueOf(info.getItem_modulo());
		Function_GenericMC.load_generic_detail(modulo, Integer.valueOf(info.getItem()), 0, 1,
				Funciones_Utilidades.ObtenerNombreModulo(modulo, context), false, TemplateType.getTemplateEstablishment());
	}
}
