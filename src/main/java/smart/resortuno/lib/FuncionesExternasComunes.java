package smart.resortuno.lib;

import es.obnotix.megapolis.inicio;

public class FuncionesExternasComunes {
	/** The launcher's common start: fills the settings that parametros packs for main. */
	public static void FuncionesComunesInicio(inicio inicio) {
		inicio.iniParams();
		Logger.debugSR1_Basic("inicio", "settings of " + inicio.getPackageName() + " loaded");
	}
}
