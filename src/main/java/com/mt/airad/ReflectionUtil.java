package com.mt.airad;

import java.lang.reflect.Field;

/**
 * Sets fields that have no setter.
 */
class ReflectionUtil {

   /**
    * Sets the named field, declared by the object's class or a superclass.
    * 
    * @param target object
    * @param name of the field
    * @param value to set
    * @return true when the field was set
    */
   static boolean setField(Object target, String name, Object value) {

      // The search walks up to Object. The first class declaring the name wins, so a subclass
      // field hides a superclass field of the same name.
      for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
         try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
            return true;
         } catch (NoSuchFieldException e) {
            // look in the superclass
         } catch (Exception e) {
            // Any other failure, such as a value of the wrong type, ends the search with false.
            return false;
         }
      }
      return false;
   }
}
