/*
 * Tests for the generic module list built by Views_GenericMC.GetViewGeneric_V2 and for
 * Function_GenericMC.load_generic_detail. Setup reuses FragmentActivitiesCarouselTest to start the
 * stub server and open main on template 4. show builds two categories and four items of module 10
 * from that data, builds the view, and keeps its tag bar. rows forces layout of the static
 * lista_generic_v2 so its rows exist. Checks cover tag filtering, preselection, row images and
 * where detail navigation leads for templates 4, 5 and 7.
 */
package smart.resortuno.template.SR1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import es.obnotix.megapolis.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Categories_Modulo;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Modulo_Generico;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.newfragments.FragmentActivitiesCarouselTest;
import smart.resortuno.tag.TagView;
import smart.resortuno.template.Function_View.Generic_MC.Function_GenericMC;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Views_GenericMCTest {
    /**
     * Tag background expected for the selected category.
     */
    private static final int SELECTED = 0xFF1E5A8C;
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private main m;
    private TagView tags;

    @Before
    public void serve() throws Exception {
        server = FragmentActivitiesCarouselTest.serve(app);
        m = FragmentActivitiesCarouselTest.open(app, 4, 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The generic section of module 10 of complex 101: categories Kids and Wellness, items 5, 6, 8 (Kids) and 9 (Wellness). */
    private void show(int voucher, int template, int category) {
        ArrayList<Categories_Modulo> categories = new ArrayList<>(Arrays.asList(
                new Categories_Modulo(3, Funciones_Utilidades.Obtener_Category_Name_Ids(10, 3, m)),
                new Categories_Modulo(4, Funciones_Utilidades.Obtener_Category_Name_Ids(10, 4, m))));
        ArrayList<Modulo_Generico> items = new ArrayList<>();
        for (int id : new int[]{5, 6, 8, 9}) items.add(Funciones_Utilidades.Obtener_Item_Modulo(10, id, m, null, null));
        // Arguments are the voucher, the template and a preselected category, with -1 meaning
        // none.
        ViewGroup view = (ViewGroup) Views_GenericMC.GetViewGeneric_V2(m, categories, items, voucher, template, category);
        // The tag bar is the first child of the view's first child.
        tags = (TagView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
    }

    /** Name and category label of each row the list shows. */
    private static List<String> rows() {
        ListView list = Views_GenericMC.lista_generic_v2;
        // ListView creates rows only during layout. The 4000 px height fits all four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1233, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Joins each row's texts, e.g. "Kids Yoga/Kids".
            out.add(String.join("/", FragmentActivitiesCarouselTest.texts(list.getChildAt(i), new ArrayList<>())));
        }
        return out;
    }

    private List<Integer> tagColors() {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < tags.getTags().size(); i++) out.add(tags.getTags().get(i).layoutColor);
        return out;
    }

    /**
     * Unfiltered row order shared by several tests.
     */
    private static final List<String> ALL = Arrays.asList("Kids Yoga/Kids", "Treasure Hunt/Kids", "Puppet Show/Kids", "Spa Circuit/Wellness");

    @Test
    public void twoCategoriesAndFourItemsShowTagsRowsAndOpenDetail() {
        show(7, 4, -1);
        assertEquals(Arrays.asList("Kids", "Wellness"), FragmentActivitiesCarouselTest.texts(tags, new ArrayList<>()));
        assertEquals(ALL, rows());

        ListView list = Views_GenericMC.lista_generic_v2;
        // Row 1 is Treasure Hunt. Its detail carries module 10, item 6, map "1", title
        // "Activities" and the voucher 7 given to show.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Navegacion detail = Almacen_Navegacion.Obtener_Ultimo_Elemento();
        assertEquals(59, detail.getId());
        assertEquals(Arrays.asList("10", "6", "1", "Activities", "7"), Arrays.asList(detail.Obtener_Parametro("module"),
                detail.Obtener_Parametro("item"), detail.Obtener_Parametro("map"), detail.Obtener_Parametro("titulo"), detail.Obtener_Parametro("voucher")));
        assertEquals(59, ManagerInterno.getCurrentView());
    }

    @Test
    public void eachRowShowsItsOwnImageThroughTheDecoration() throws Exception {
        show(0, 4, -1);
        // Called only so that rows exist before they are read.
        rows();
        ViewGroup row = (ViewGroup) Views_GenericMC.lista_generic_v2.getChildAt(0);
        ImageView item = (ImageView) row.getChildAt(0), decoration = (ImageView) row.getChildAt(1);
        // Images load asynchronously, so the test waits for both drawables.
        FragmentActivitiesCarouselTest.waitFor(() -> item.getDrawable() != null && decoration.getDrawable() != null);
        Bitmap mark = ((BitmapDrawable) decoration.getDrawable()).getBitmap();
        // The decoration is transparent in its center and opaque at the top-right corner, so the
        // item image shows through it.
        assertEquals(0, Color.alpha(mark.getPixel(mark.getWidth() / 2, mark.getHeight() / 2)));
        assertEquals(255, Color.alpha(mark.getPixel(mark.getWidth() - 1, 0)));
    }

    @Test
    public void tappingATagFiltersAndTappingItAgainShowsAll() {
        show(0, 4, -1);
        // Tapping Wellness keeps only its item and marks that tag as selected.
        tags.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Spa Circuit/Wellness"), rows());
        assertEquals(Arrays.asList(Color.TRANSPARENT, SELECTED), tagColors());

        // A second tap on the same tag clears the filter, both tags and resets position_global to
        // -1.
        tags.getChildAt(1).performClick();
        assertEquals(ALL, rows());
        assertEquals(Arrays.asList(Color.TRANSPARENT, Color.TRANSPARENT), tagColors());
        assertEquals(-1, Views_GenericMC.position_global);
    }

    @Test
    public void preselectedCategoryStartsFilteredWithItsTagSelected() {
        // Category 3 (Kids) preselected starts filtered, with its tag selected.
        show(0, 4, 3);
        assertEquals(Arrays.asList("Kids Yoga/Kids", "Treasure Hunt/Kids", "Puppet Show/Kids"), rows());
        assertEquals(Arrays.asList(SELECTED, Color.TRANSPARENT), tagColors());

        // Tapping the selected tag clears the filter.
        tags.getChildAt(0).performClick();
        assertEquals(ALL, rows());
    }

    @Test
    public void template5DetailReplacesCurrentEntryWithoutVoucher() {
        // Pushes a carousel entry for the detail to replace.
        Almacen_Navegacion.Aniadir_Elemento(new Navegacion(214, 0, new TreeMap<String, String>()));
        Function_GenericMC.load_generic_detail(10, 5, 0, 1, "Activities", true, 5);
        Navegacion detail = Almacen_Navegacion.Obtener_Ultimo_Elemento();
        assertEquals(59, detail.getId());
        // The template 5 detail carries no voucher. Going back reaches the front page, so the
        // carousel entry was replaced, not stacked.
        assertNull(detail.Obtener_Parametro("voucher"));

        Almacen_Navegacion.Back_Navegation_View();
        assertEquals(20, Almacen_Navegacion.Obtener_Ultimo_Elemento().getId());
    }

    @Test
    public void template7GoesToToursForModule7Only() {
        // With template 7, module 7 opens view 7 carrying module, item and title.
        Function_GenericMC.load_generic_detail(7, 30, 0, 1, "Tours", false, 7);
        Navegacion tours = Almacen_Navegacion.Obtener_Ultimo_Elemento();
        assertEquals(7, tours.getId());
        assertEquals(Arrays.asList("7", "30", "Tours"), Arrays.asList(tours.Obtener_Parametro("module"), tours.Obtener_Parametro("item"), tours.Obtener_Parametro("titulo")));
        assertEquals(7, ManagerInterno.getCurrentView());

        // With template 7, module 10 still opens the generic detail, view 59.
        Function_GenericMC.load_generic_detail(10, 9, 0, 1, "Activities", false, 7);
        assertEquals(59, Almacen_Navegacion.Obtener_Ultimo_Elemento().getId());
        assertEquals(59, ManagerInterno.getCurrentView());
    }
}
