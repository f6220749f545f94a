/*
 * Checks the reference lists that registration draws from, and the tariff refresh that writes into
 * the default Realm. Each callback-style call is turned into a returned value by handing the
 * callback's result to done inside await. An error callback throws an AssertionError, so a failed
 * request fails the test. The second test depends on order: each updateTariff from a driver of
 * another city swaps the stored boundary, so counts are checked after each call, and the final
 * refused call must leave the last boundary in place.
 */
package com.evdevo.backend;

import com.evdevo.model.ApiError;
import com.evdevo.model.CarBrand;
import com.evdevo.model.CarColor;
import com.evdevo.model.CarModel;
import com.evdevo.model.CityModel;
import com.evdevo.model.GeoCityPath;
import com.evdevo.model.TariffEntity;
import com.evdevo.utils.UpdateData;

import org.junit.Test;

import java.util.List;

import io.realm.Realm;
import retrofit2.Response;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The reference data through UpdateData: cities, car brands, models, colours and tariffs.
 */
public class ReferenceDataTest extends BackendTestBase {

    @Test
    public void registrationLists() {
        CityModel cities = await(done -> api().getCitiesAll(new UpdateData.CallBackCitiesAll() {
            @Override
            public void error(Throwable t) {
                throw new AssertionError(t);
            }

            @Override
            public void completeCityModel(CityModel cityModel) {
                done.accept(cityModel);
            }
        }));
        // The first city must be Kyiv with id 1, the same city id the tests pass to signedIn.
        assertEquals("Kyiv", cities.getData().get(0).getName());
        assertEquals(1, cities.getData().get(0).getId());

        CarBrand brands = await(done -> api().GetCars(new UpdateData.CallBackCar() {
            @Override
            public void completeCar(Response<CarBrand> response, Retrofit retrofit) {
                // Only the body is kept; a null body would surface as a NullPointerException at
                // the assertions that follow.
                done.accept(response.body());
            }

            @Override
            public void error(Throwable t) {
                throw new AssertionError(t);
            }
        }));
        assertFalse(brands.getError());
        // The brand's own id is passed on to the model request, so the check follows whatever id
        // the server assigns.
        CarBrand toyota = brands.getData().get(0);
        assertEquals("Toyota", toyota.getBrand());

        CarModel models = carModels(toyota.getId());
        assertEquals("Camry", models.getData().get(0).getName());
        // Brand 999 is unknown to the server. Its answer arrives through completeCarModel with the
        // error flag set, not through error(), which would throw.
        assertTrue(carModels(999).getError());

        List<CarColor> colors = await(done -> api().GetCarColors(new UpdateData.CallBackCarColors() {
            @Override
            public void completeCarColors(Response<List<CarColor>> response, Retrofit retrofit) {
                done.accept(response.body());
            }

            @Override
            public void error(Throwable t) {
                throw new AssertionError(t);
            }
        }));
        assertEquals("Black", colors.get(0).getColor());
        assertEquals(1, colors.get(0).getColorId());
        // A colour carries an id and a hex code along with its name, so all three fields of the
        // first entry are checked.
        assertEquals("#000000", colors.get(0).getColorCode());
    }

    @Test
    public void tariffsAndCityBoundaryAreStored() {
        String kyiv = signedIn(newPhone(), 1);
        ApiError answer = await(done -> api().updateTariff(done::accept, kyiv, null));
        assertFalse(answer.getError());
        Realm realm = Realm.getDefaultInstance();
        // Three tariff rows are expected for city 1. The comfort minimum is a float compared with
        // zero tolerance.
        assertEquals(3, realm.where(TariffEntity.class).equalTo("cityId", 1).findAll().size());
        assertEquals(70f, realm.where(TariffEntity.class).equalTo("carType", "comfort").findFirst().getPriceMinimum(), 0);
        // Eight boundary points are stored after the Kyiv driver's refresh.
        assertEquals(8, realm.where(GeoCityPath.class).findAll().size());

        // A driver of another city: the boundary is replaced, not added to.
        String lviv = signedIn(newPhone(), 2);
        await(done -> api().updateTariff(done::accept, lviv, null));
        // Six points after the Lviv refresh rather than 8 + 6 = 14 shows the earlier set was
        // cleared first. 49.9 is the latitude of the first point in the new set.
        assertEquals(6, realm.where(GeoCityPath.class).findAll().size());
        assertEquals(49.9, realm.where(GeoCityPath.class).findFirst().getLatitude(), 1e-9);

        // An unknown token is answered through the same callback with an ApiError carrying code
        // 403.
        ApiError forbidden = await(done -> api().updateTariff(done::accept, "unknown-token", null));
        assertTrue(forbidden.getError());
        assertEquals(403, forbidden.getCode());
        // Still six points: a refused request must leave the stored boundary as it was.
        assertEquals(6, realm.where(GeoCityPath.class).findAll().size());
        // The Realm opened by getDefaultInstance above is closed here by the test that opened it.
        realm.close();
    }

    /**
     * Shared by both model requests in registrationLists. It returns the response body, which
     * carries the error flag when the brand is unknown.
     */
    private static CarModel carModels(int brandId) {
        return await(done -> api().GetCarModels(brandId, new UpdateData.CallBackCarModel() {
            @Override
            public void completeCarModel(Response<CarModel> response, Retrofit retrofit) {
                done.accept(response.body());
            }

            @Override
            public void error(Throwable t) {
                throw new AssertionError(t);
            }
        }));
    }
}
