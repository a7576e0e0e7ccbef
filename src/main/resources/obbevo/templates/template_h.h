<#-- FreeMarker template over the mode's DefaultModuleModel: declares the functions of template_c.c. -->
<#assign module = name + instanceNumber>
/**
  ${module} Generated Driver API Header File: Standard PWM mode
*/

#ifndef ${module}_H
#define ${module}_H

<#list initializers as init>
void ${module}_${init.name}(void);
</#list>

#endif
