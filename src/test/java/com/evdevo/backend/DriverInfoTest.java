/*
 * Checks the driver's transactions, news, support contacts and socket settings against the test
 * server. Calls without a token argument depend on signedIn having saved the session token first.
 * News and support contacts are written to Realm, so those tests read the store rather than a
 * callback value, polling with waitUntil where the call takes no callback.
 */
package com.evdevo.backend;

import com.evdevo.model.DriverNewsEntity;
import com.evdevo.model.Support;
import com.evdevo.model.SupportEntity;
import com.evdevo.model.Transaction;
import com.evdevo.model.TransactionItem;
import com.evdevo.model.centrifug.SettingsCentrifuge;

import org.junit.Test;

import io.realm.Realm;
import socket.SocketServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The driver's balance, news, support contacts and socket settings through UpdateData.
 */
public class DriverInfoTest extends BackendTestBase {

    @Test
    public void transactions() {
        String phone = newPhone();
        signedIn(phone, 1);
        // getTransactions takes no token and uses the one signedIn saved.
        Transaction transaction = await(done -> api().getTransactions(done::accept));
        assertFalse(transaction.isError());
        TransactionItem bonus = transaction.getData().get(0);
        assertEquals("registrationDriver", bonus.getType());
        // A new driver starts with a single registration bonus of 100 in hryvnia.
        assertEquals(100.0, Double.parseDouble(bonus.getTransactionValue()), 1e-9);
        assertEquals("₴", bonus.getCurrencySymbol());
    }

    @Test
    public void newsAreStoredKeepingTheReadMark() {
        signedIn(newPhone(), 1);
        Realm realm = Realm.getDefaultInstance();
        // getDriverNews has no callback and stores the news in Realm, so the test polls until all
        // three items are there.
        api().getDriverNews();
        waitUntil(() -> realm.where(DriverNewsEntity.class).findAll().size() == 3);
        assertEquals("Welcome aboard", realm.where(DriverNewsEntity.class).equalTo("id", 1).findFirst().getTitle());

        // Marks item 1 as read and deletes item 3 locally, so the refetch shows what is merged and
        // what is restored.
        realm.executeTransaction(r -> {
            r.where(DriverNewsEntity.class).equalTo("id", 1).findFirst().setRead(1);
            r.where(DriverNewsEntity.class).equalTo("id", 3).findFirst().deleteFromRealm();
        });
        api().getDriverNews();
        waitUntil(() -> realm.where(DriverNewsEntity.class).findAll().size() == 3);
        // The refetch keeps the local read mark on item 1 and brings back item 3 unread.
        assertEquals(1, realm.where(DriverNewsEntity.class).equalTo("id", 1).findFirst().getRead());
        assertEquals(0, realm.where(DriverNewsEntity.class).equalTo("id", 3).findFirst().getRead());
        realm.close();
    }

    @Test
    public void supportContactsAreStoredPerCity() {
        String token = signedIn(newPhone(), 1);
        // City 2 answers with the Lviv contacts and stores them in Realm under cityId 2.
        Support lviv = await(done -> api().support(token, 2, done::accept));
        assertFalse(lviv.isError());
        assertEquals("+380322345678", lviv.getData().getPhoneNumber());
        Realm realm = Realm.getDefaultInstance();
        assertEquals("support.lviv@driver-app.example",
                realm.where(SupportEntity.class).equalTo("cityId", 2).findFirst().getEmail());

        // An unknown token gets an error, and nothing is stored for city 1.
        Support forbidden = await(done -> api().support("unknown-token", 1, done::accept));
        assertTrue(forbidden.isError());
        assertNull(realm.where(SupportEntity.class).equalTo("cityId", 1).findFirst());
        realm.close();
    }

    @Test
    public void centrifugeSettingsPointAtTheSocket() {
        String phone = newPhone();
        signedIn(phone, 1);
        int driverId = dispatcher("driver", "phone", phone).get("id").getAsInt();
        SettingsCentrifuge settings = await(done -> api().settingsCentrifuge(done::accept));
        assertEquals(SocketServer.get().getUrl(), settings.getData().getUrl());
        // The channel is built from the driver id the dispatcher reports for this phone.
        assertEquals("drivers:driver_" + driverId, settings.getData().getChannel());
        assertFalse(settings.getData().getToken().isEmpty());
    }
}
