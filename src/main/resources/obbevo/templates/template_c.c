<#-- FreeMarker template over the mode's DefaultModuleModel: one function per initializer. -->
<#function hex n>
    <#local digits = "0123456789ABCDEF">
    <#if n < 16>
        <#return digits[n]>
    </#if>
    <#return hex((n / 16)?floor) + digits[n % 16]>
</#function>
<#assign module = name + instanceNumber>
/**
  ${module} Generated Driver File: Standard PWM mode
*/

#include <xc.h>
#include "${name?lower_case}${instanceNumber}.h"
<#list initializers as init>

<#if init.comment?has_content>
// ${init.comment}
</#if>
void ${module}_${init.name}(void)
{
<#list init.registers as reg>
    ${reg.name} = 0x${hex(reg.value)?left_pad(2, "0")};
</#list>
<#if init.getAdditionalSettingOption("timerselpresence")! == "timerselpresent">
    ${init.getAdditionalSettingOption("CCPTMRS")}bits.P${instanceNumber}TSEL = ${init.getAdditionalSettingOption("CTSELvalue")};
</#if>
}
</#list>
