package com.evdevo.orders;

import com.evdevo.AppTestBase;

import org.junit.After;
import org.junit.Before;

/**
 * The order tests run each test as in a freshly started app process (see OrdersKit.freshProcess),
 * and leave none of their screens' receivers or socket connections to the tests after them.
 */
public abstract class OrdersTestBase extends AppTestBase {

    @Before
    public void freshProcess() {
        OrdersKit.freshProcess();
    }

    @After
    public void endProcess() {
        OrdersKit.freshProcess();
    }
}
