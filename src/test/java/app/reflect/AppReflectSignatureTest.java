/*
 * Builds a method signature and a join point for String.indexOf through SignatureFactory and
 * checks their string forms, the resolved return type and the join point's target.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.junit.Test;

public class AppReflectSignatureTest {

    @Test
    public void buildsTheSignatureStringOfAMethodJoinPoint() {
        SignatureFactory factory = new SignatureFactory("String.java", String.class);
        MethodSignature signature = factory.createMethodSignature("indexOf", "java.lang.String", "int", "ch", "int");
        JoinPoint.StaticPart part = factory.createStaticPart(signature, 1);
        // The join point gets "abc" as its target and the character 'b' as its single argument.
        JoinPoint joinPoint = SignatureFactory.createJoinPointWithArg(part, null, "abc", 'b');

        assertEquals("int java.lang.String.indexOf(int)", signature.toString());
        assertEquals("execution(int java.lang.String.indexOf(int))", joinPoint.toString());
        // The type name "int" resolves to the primitive class, not to Integer.
        assertSame(int.class, signature.getReturnType());
        assertEquals("abc", joinPoint.getTarget());
    }
}
