/*
 * Read-only list view over the ByteString array a, passed as the options argument of
 * BufferedSource.select; d reports the array length and get indexes straight into the array.
 */
package Jh;

import java.util.RandomAccess;

import okio.ByteString;

public final class z_2 extends oc.d_2 implements RandomAccess {

    public final ByteString[] a;

    public final int[] b;

    public z_2(ByteString[] a, int[] b) {
        super(0);
        this.a = a;
        this.b = b;
    }

    @Override
    public final boolean contains(Object element) {
        // Non-ByteString arguments are turned away here before the superclass sees them, so
        // contains gives false for them, just as indexOf and lastIndexOf below give -1.
        if (element instanceof ByteString) {
            return super.contains((ByteString) element);
        }
        return false;
    }

    @Override
    public final int d() {
        return this.a.length;
    }

    @Override
    public final Object get(int index) {
        // An index outside 0 to a.length - 1 throws ArrayIndexOutOfBoundsException from the array
        // access itself.
        return this.a[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof ByteString) {
            return super.indexOf((ByteString) element);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (element instanceof ByteString) {
            return super.lastIndexOf((ByteString) element);
        }
        return -1;
    }
}
